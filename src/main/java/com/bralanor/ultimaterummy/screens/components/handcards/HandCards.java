/*
 * Shows the player's hand of rummy cards as a scene2d group and drives it: it deals cards out from
 * the deck, lays them out in groups with coloured holder strips beneath, and lets the player drag,
 * reorder, select, group and discard them. Card order and grouping live in HandCardsModel. After
 * nearly every change, rearrangeAllCards sets each card's x from its flat index times the model's
 * card gap, tweens cards there, rebuilds the group views and flags the hand for a delayed SetCards
 * sync that act() sends. Server exchanges come in pairs: earlyPickACard shows a listener-less
 * placeholder that pickCardResponse fills in, and a drag to the open deck sends Discard or Finish,
 * which discardResponse later confirms. Tweens run on the shared manager from Assets, so their
 * callbacks change movingCard, pickedCard and the touch flag after the calling method has
 * returned.
 */
package com.bralanor.ultimaterummy.screens.components.handcards;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.LibraryData;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.platform.libgdxlibrary.viewcomponents.CustomProcessing;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.ultimaterummy.controllers.GamePlayScreenController;
import com.bralanor.ultimaterummy.messagehandlinglibrary.MessageHandler;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.Discard;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.Finish;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.SetCards;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.StakeUpdateReq;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TableInfo;
import com.bralanor.ultimaterummy.screens.components.MultipleTables.MultipleTables;
import com.bralanor.ultimaterummy.screens.components.playerprofile.PlayerTurnAnimation;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.SocketMessageParser;
import com.bralanor.ultimaterummy.utils.data.CardData;
import com.bralanor.ultimaterummy.utils.data.GlobalData;
import com.bralanor.ultimaterummy.utils.data.HandCardsModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HandCards extends Group {

    private final float flipDuration = 1.0f;
    private final String GROUP_HOLDER_SCREEN_EDGE = "groupHolderScreenEdge";
    private final String GROUP_HOLDER_MIDDLE = "groupHolderMiddle";
    private final String GROUP_HOLDER_EDGE = "groupHolderEdge";
    /**
     * Fraction of a card's size used three ways: how high a tapped card is raised when selected,
     * the lowest lift that still lets a fast swipe discard, and how far a dragged card must
     * overlap a neighbour to take its slot.
     */
    private final float SWAP_AREA = 0.3f;
    /**
     * Distance in pixels, along either axis, that a drag must cover to start moving the card
     * before the 500 ms hold timer fires.
     */
    private final float MOVE_THRESHOLD = 20f;
    private final String LIGHT_GROUP_HOLDER = "";
    private final String DARK_GROUP_HOLDER = "Dark";
    private final String GREEN_GROUP_HOLDER = "Green";

    /**
     * Suffixes appended to the holder and add-here image names; createCardGroupViews uses index 2
     * for a valid set and otherwise alternates 0 and 1 by group position, so neighbouring groups
     * get different images.
     */
    private final String[] GROUP_HOLDER_COLOR = {LIGHT_GROUP_HOLDER, DARK_GROUP_HOLDER, GREEN_GROUP_HOLDER};
    /**
     * Holder pieces and add-here buttons are parked at minus this height, out of view, until
     * groupCreation raises them; createGroupHolder replaces the height only if it is under 10.
     */
    private final float GROUP_HOLDER_HEIGHT = 65 * LibraryData.DIMENSION_MULTIPLIER;

    /**
     * Resting y for raised holder pieces and add-here buttons; handleCardSelection treats a button
     * whose target equals this value as one to show.
     */
    private final float ADD_HERE_Y_POS = 0;

    private Group cardsHolder = null;
    private Group groupHolder = null;
    private Group addHereButtonHolder = null;
    private Group dropHolder = null;

    /**
     * Card under the finger, or the last one selected. rearrangeAllCards leaves this card where it
     * is, and sendDiscardMessage sends it, so it is set to null wherever every card must go back
     * to its slot.
     */
    private SingleCard movingCard = null;
    /**
     * Cards raised by taps that wait for Group or Add here; rearrangeAllCards empties the list, so
     * any relayout drops the selection.
     */
    private List<SingleCard> selectedCards = new ArrayList<SingleCard>();
    private HandCardsModel model = null;
    private DealCardsCallback dealCallback = null;
    /**
     * Checked in touchDown; turned off while dealing, picking or discarding, and turned back on by
     * createCardGroupViews, by the end of groupCreation's rise tween, or by takeOffPickedCard when
     * nothing is picked.
     */
    private boolean cardsTouchEnabled = false;
    /**
     * Card added by the latest pick, or the one chosen for discard; takeOffPickedCard removes it
     * from the model and from the stage.
     */
    private SingleCard pickedCard = null;
    private CustomProcessing discardProcessing = null;
    /**
     * False only while a card dropped on the open deck waits for discardResponse; during that time
     * act() counts discardedTime and adds a greyout after one second.
     */
    private boolean discardComplete = true;
    /**
     * Sound toggles for dealing and flipping: each card flips the flag, so only every second card
     * plays the sound.
     */
    boolean isSoundPlay;
    boolean isSoundPlayed;
    private CustomProcessing pickProcessing = null;
    /**
     * Cleared by an open-deck pick and set again by removePickedCardProcessing; while it is false,
     * act() grows pickTimer and puts a loader on the last card after one second.
     */
    private boolean pickComplete = true;
    private float pickTimer = 0f;

    /**
     * Set by rearrangeAllCards so that act() sends a SetCards message. Each rearrange restarts
     * handCardsSyncTimer but leaves handCardsForcedSyncTimer running, so steady rearranging still
     * syncs once the forced timeout passes.
     */
    private boolean sendSetCards = false;
    private float discardedTime = 0.0f;
    private float handCardsSyncTimer = 0.0f;
    private float handCardsForcedSyncTimer = 0;
    private MultilingualButton switchTable = null;
    /**
     * Layout timeline in flight; a new rearrange kills it so that two timelines never pull the
     * same cards to different slots.
     */
    private Timeline cardRearrangeTween = null;

    /**
     * Called once, from rearrangeAllCards, after a deal's layout has been built; the reference is
     * then cleared.
     */
    public interface DealCardsCallback {
        public void dealComplete();
    }

    public HandCards() {
        this(false);
    }

    /**
     * The model remembers tutorial mode. Tutorial hands get no swallowing listener here, and card
     * touches and add-here listeners stay off for them too.
     */
    public HandCards(boolean usingForTutorial) {
        model = new HandCardsModel(usingForTutorial);
        setWidth(1152);
        setHeight(226.8f);
        Assets.setPositionFromBottom(this, 0f);
        createHolderStack();
        if (usingForTutorial == false) {
            this.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // This is to avoid any touches to be carry forwarded to lower layers.
                    // i.e., away from hand cards, any touches on hand cards should not be carry forwarded to lower layers like table, etc.
                    event.cancel();
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
        }
    }

    private void createHolderStack() {
        // Cards holder
        cardsHolder = new Group();
        cardsHolder.setWidth(1152);
        
        // Add here button holder
        addHereButtonHolder = new Group();
        addHereButtonHolder.setWidth(1152);
        
        // Group holder
        groupHolder = new Group();
        groupHolder.setHeight(GROUP_HOLDER_HEIGHT);
        groupHolder.setWidth(1152);
        // A disabled holder and its strip images ignore hits, so strips that overlap cards never
        // take touches meant for the cards.
        groupHolder.setTouchable(Touchable.disabled);

        // Drop holder
        dropHolder = new Group();
        // Stays hidden and empty until showDropState fills it.
        dropHolder.setVisible(false);

        // Actors added later draw on top: the cards lie under the holder strips, the add-here
        // buttons sit above both, and the drop overlay covers everything.
        addActor(cardsHolder);
        addActor(groupHolder);
        addActor(addHereButtonHolder);
        addActor(dropHolder);
    }

    /**
     * Builds cards straight into the model without adding them to cardsHolder or attaching the
     * touch listener. setFinalCardsPosition later puts on stage any card without a parent and adds
     * listeners.
     */
    public void setHandCards(List<List<String>> cardsList) {
        List<List<SingleCard>> newCards = new ArrayList<List<SingleCard>>();
        for (List<String> cardGroup: cardsList) {
            List<SingleCard> groupedCards = new ArrayList<SingleCard>();
            for (final String cardValue: cardGroup) {
                final SingleCard card = new SingleCard(new CardData(cardValue, GamePlayUtils.getInstance().isJokerCard(cardValue)));
                groupedCards.add(card);
            }
            newCards.add(groupedCards);
        }
        model.setNewCards(newCards, tableId);
    }
    
    /**
     * Passed to the model whenever cards are replaced; it also keys the per-table hasPlayedMyTurn
     * flag written in discardResponse.
     */
    private long tableId = 0;
    public void setTableId(long tableId) {
        this.tableId = tableId;
        model.setTableId(this.tableId);
    }

    public long getTableId() {
        return tableId;
    }

    /**
     * Replaces the whole hand. With flip, cards start face down and showDealAnimation flies them
     * out; without it, jokers are set and the hand is sorted at once, and dealCallback fires from
     * rearrangeAllCards.
     */
    public void dealCards(List<List<String>> cardsList, boolean flip, final DealCardsCallback callback) {
        cardsTouchEnabled = false;
        dealCallback = callback;
        clearCards();
        List<List<SingleCard>> cardsListStack = new ArrayList<List<SingleCard>>();
        Vector2 deckScale = GamePlayUtils.getInstance().closedDeckScale();
        Vector2 pickPos = GamePlayUtils.getInstance().getCenterDeckPosition();
        float deckHeight = GamePlayUtils.getInstance().getClosedDeckHeight();
        for (List<String> cardGroup: cardsList) {
            List<SingleCard> cardGroupStack = new ArrayList<SingleCard>();
            for (String cardValue: cardGroup) {
                // Only the plain value "j" counts as a joker here; on the non-flip path, setJokers
                // rebuilds each card with GamePlayUtils.isJokerCard.
                final SingleCard card = new SingleCard(new CardData(cardValue, cardValue.equals("j")));
                card.setScale(deckScale.x, deckScale.y);
                // The card starts at deck scale, and its y is the deck top minus its scaled
                // height, so its top edge lines up with the top of the centre deck.
                card.setPosition(pickPos.x, pickPos.y + deckHeight - card.getHeight() * deckScale.y);
                if (flip) {
                    card.setClosedDeckLook();
                    card.displayAsClosedCard();
                }
                else {
                    card.displayAsOpenCard();
                }
                // Every dealt card gets the shared listener. Elsewhere, a card without it marks
                // the picked card that the server has not yet confirmed.
                card.addListener(cardTouchListener);
                cardGroupStack.add(card);
                cardsHolder.addActor(card);
            }
            cardsListStack.add(cardGroupStack);
        }
        model.setNewCards(cardsListStack, tableId);
        if (flip) {
            showDealAnimation();
        }
        else {
            setJokers();
            sortCards(dealCallback, tableId);
        }
    }

    /**
     * Flies every card from the deck to its slot, starting with the last card of the last group.
     * index counts down from getTotalCards() - 1, so cardIndex counts up from 0, and each card
     * waits cardIndex * 0.045 s; with 13 cards, the first card leaves last, at 0.54 s. When the
     * whole parallel timeline ends, flipAllCards turns the cards face up.
     */
    private void showDealAnimation() {
        try {
            final float CARDGAP = model.getCardGap();
            int index = model.getTotalCards() - 1;
            float yPos = 0f;
            float duration = 0.45f;
            isSoundPlayed = false;
            Timeline tweenLine = Timeline.createParallel();

            for (int i = model.getHandCards().size() - 1; i >= 0; i--) {
                final List<SingleCard> groups = model.getHandCards().get(i);
                for (int j = groups.size() - 1; j >= 0; j--) {
                    final SingleCard singleCard = groups.get(j);
                    // 14.399963f is the x position of the first hand card
                    float xPos = 14.399963f + index * CARDGAP;
                    final int cardIndex = model.getTotalCards() - index - 1;
                    float delay = cardIndex * duration / 10.0f;
                    // Three tweens per card share one delay: one scales the card from deck size
                    // back to 1, one moves it to its slot, and a short one on a throwaway Image
                    // serves only as a timer.
                    tweenLine.push(Tween.to(singleCard, 3, duration).delay(delay).target(1, 1).ease(Quad.OUT));
                    tweenLine.push(Tween.to(singleCard, 1, duration).delay(delay).target(xPos, yPos).ease(Quad.OUT).setCallbackTriggers(TweenCallback.START).setCallback(new TweenCallback() {

                        @Override
                        public void onEvent(int type, BaseTween<?> source) {
                            // The flag alternates on each flight start, so the deal sound plays
                            // for the first card and then for every second one.
                            if(!isSoundPlayed){
                                Assets.playSound("card_deal.mp3");
                                isSoundPlayed = true;
                            } else {
                                isSoundPlayed = false;
                            }
                        }
                    }));
                    // The timer tween ends after 30% of the flight. It then stacks the card at
                    // cardIndex, carried as user data, and applies the card's final look, so the
                    // card that flew first ends lowest.
                    tweenLine.push(Tween.to(new Image(), 1, duration * 0.3f).delay(delay).target(xPos, yPos).setUserData(cardIndex).ease(Quad.OUT).setCallbackTriggers(TweenCallback.COMPLETE).setCallback(new TweenCallback() {
                        public void onEvent(int type, BaseTween<?> source) {
                            singleCard.setZIndex(Integer.parseInt(source.getUserData().toString()));
                            singleCard.finalLooks();
                        }
                    }));
                    index--;
                }
            }
            tweenLine.setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
                public void onEvent(int type, BaseTween<?> source) {
                    flipAllCards(dealCallback);
                }
            }).start(Assets.getTweenManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips the cards face up from the last card back to the first, each 0.05 s after the one
     * before, stacked at getTotalCards() - index. A 2.0 s dummy tween then plays the sort sound
     * and sorts; sorting lays the hand out and fires dealCallback through rearrangeAllCards.
     */
    private void flipAllCards(final DealCardsCallback callback) {
        dealCallback = callback;
        int index = 1;
        isSoundPlay = false;
        for (int i = model.getHandCards().size() - 1; i >= 0; i--) {
            final List<SingleCard> groups = model.getHandCards().get(i);
            for (int j = groups.size() - 1; j >= 0; j--) {
                final SingleCard singleCard = groups.get(j);
                // The flag changes before each flip, so the first card and then every second one
                // pass true to flipToOpenCard.
                if(!isSoundPlay){
                    isSoundPlay = true;
                } else {
                    isSoundPlay = false;
                }
                singleCard.flipToOpenCard(1.0f, index * 0.05f, model.getTotalCards() - index, isSoundPlay, "hand_card_flip.mp3");
                index++;
            }
        }
        Tween.to(new Image(), 4, 2.0f).setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
            public void onEvent(int type, BaseTween<?> baseTween) {
                Assets.playSound("auto_sort.mp3");
                sortCards(dealCallback, tableId);
            }
        }).start(Assets.getTweenManager());
    }

    /**
     * A hand still in one group is sorted by the model and laid out with its holders animated in.
     * A hand already split into groups keeps its order and is only laid out again, and only when a
     * callback is waiting, so the null call from setFinalCardsPosition leaves a grouped hand as it
     * is.
     */
    private void sortCards(DealCardsCallback callback, long tableId) {
        dealCallback = callback;
        if (model.getHandCards().size() == 1) {
            model.sortCards();
            rearrangeAllCards(true, 0.2f);
        } else if (callback != null) {
            model.refreshCardsList();
            rearrangeAllCards(false, 0.0f);
        }
    }

    /**
     * Rebuilds every card's data so that joker status follows GamePlayUtils.isJokerCard, keeping
     * each card's current position. The size checks inside the loops re-read the list sizes before
     * each access.
     */
    public void setJokers() {
        int totalGroups = model.getHandCards().size();
        for (int i = 0; i < totalGroups; i++) {
            if (model.getHandCards().size() > i) {
                final List<SingleCard> currentGroup = model.getHandCards().get(i);
                int totalCards = currentGroup.size();
                for (int j = 0; j < totalCards; j++) {
                    if (currentGroup.size() > j) {
                        SingleCard card = currentGroup.get(j);
                        String cardValue = card.getCardValue();
                        CardData cardData = new CardData(cardValue, GamePlayUtils.getInstance().isJokerCard(cardValue));
                        card.changeCard(cardData, SingleCard.CardCategory.HANDCARD);
                        card.setPosition(card.getX(), card.getY());
                    }
                }
            }
        }
    }

    /**
     * Confirms a pick from the server. earlyPickACard runs again first, and it takes off any
     * earlier placeholder, so only one unconfirmed card exists. The loops then search from the
     * last group's last card backwards for the first card without cardTouchListener, which is that
     * placeholder. They give it the real value and the listener; for a closed-deck pick they flip
     * it face up and lay the hand out again once the flip ends.
     */
    public void pickCardResponse(final String cardValue, boolean openDeck) {
        earlyPickACard(cardValue, openDeck);
        // Also replacing card from holding list
        int totalGroups = model.getHandCards().size();
        for (int i = totalGroups - 1; i >= 0; i--) {
            boolean gotRequiredCard = false;
            List<SingleCard> currentGroup = model.getHandCards().get(i);
            int cardsInGroup = currentGroup.size();
            for (int j = cardsInGroup - 1; j >= 0; j--) {
                SingleCard currCard = currentGroup.get(j);
                // Cards that already have the listener are confirmed hand cards and are skipped.
                if (currCard.getListeners().contains(cardTouchListener, true)) {
                    continue;
                }
                gotRequiredCard = true;
                currCard.changeCard(new CardData(cardValue, GamePlayUtils.getInstance().isJokerCard(cardValue)), SingleCard.CardCategory.HANDCARD);
                currCard.setPosition(currCard.getX(), currCard.getY());
                currCard.addListener(cardTouchListener);
                if (openDeck == false) { // Closed deck card
                    currCard.displayAsClosedCard();
                    currCard.flipToOpenCard(1.0f, 0.25f, model.getTotalCards(), new SingleCard.FlipCompleteCallback() {
                        public void flipComplete() {
                            model.refreshCardsList();
                            rearrangeAllCards(false, 0.0f);
                        }
                    }, false, "hand_card_flip.mp3");
                }
                break;
            }
            // Stops the outer loop too, so only one card is replaced.
            if (gotRequiredCard) {
                break;
            }
        }
        // The pick is confirmed, so the loader goes and pickComplete returns to true.
        removePickedCardProcessing();
    }

    /**
     * Shows a picked card before the server answers. The card starts on the chosen deck at deck
     * scale; for the closed deck the height offset uses the scaled card height, for the open deck
     * the unscaled one. It gets no touch listener, which is how pickCardResponse and
     * rearrangeAllCards recognise it.
     */
    public void earlyPickACard(final String cardValue, final boolean openDeck) {
        // Just show UI effect of card pick
        cardsTouchEnabled = false;
        Vector2 deckScale = GamePlayUtils.getInstance().deckScale();
        Vector2 pickPos = null;
        float deckHeight = 0;
        float yMultiplier = 1.0f;
        if (openDeck) {
            pickPos = GamePlayUtils.getInstance().getOpenDeckPosition();
            deckHeight = GamePlayUtils.getInstance().getOpenDeckHeight();
        }
        else {
            yMultiplier = deckScale.y;
            pickPos = GamePlayUtils.getInstance().getClosedDeckPosition();
            deckHeight = GamePlayUtils.getInstance().getClosedDeckHeight();
        }
        takeOffPickedCard(false, null); // Clear previous card just in case
        pickedCard = new SingleCard(new CardData(cardValue, GamePlayUtils.getInstance().isJokerCard(cardValue)));
        if (openDeck) {
            pickedCard.displayAsOpenCard();
        }
        else {
            pickedCard.displayAsClosedCard();
        }
        pickedCard.setScale(deckScale.x, deckScale.y);
        pickedCard.setPosition(pickPos.x, pickPos.y + deckHeight - pickedCard.getHeight() * yMultiplier);
        cardsHolder.addActor(pickedCard);
        model.addNewCard(pickedCard);
        // Clearing movingCard makes the relayout place every card, including one that was being
        // dragged.
        movingCard = null;
        // A closed-deck pick slides in more slowly, over 0.5 s against 0.3 s, and only an
        // open-deck pick lets act() count toward the pick loader.
        rearrangeAllCards(false, openDeck ? 0.3f : 0.5f);
        if (openDeck) {
            pickComplete = false;
        }
    }

    /**
     * Covers the last card of the last group with a loader of the same size. Only one loader is
     * made, since pickProcessing stays non-null until removePickedCardProcessing runs.
     */
    private void addPickedCardProcessing() {
        if (pickProcessing == null) {
            List<SingleCard> lastGroup = model.getHandCards().get(model.getHandCards().size() - 1);
            SingleCard lastCard = lastGroup.get(lastGroup.size() - 1);
            float windowWidth = lastCard.getWidth();
            float windowHeight = lastCard.getHeight();
            float loaderSize = 0.400f;
            pickProcessing = new CustomProcessing(windowWidth, windowHeight, loaderSize, false);
            pickProcessing.setTouchable(Touchable.disabled);
            pickProcessing.setPosition(lastCard.getX(), lastCard.getY());
            addActor(pickProcessing);
            pickProcessing.startAnimation();
        }
    }

    /**
     * Also marks the pick as complete and zeroes its timer, so act() does not add the loader
     * again.
     */
    private void removePickedCardProcessing() {
        pickComplete = true;
        pickTimer = 0;
        if (pickProcessing != null) {
            pickProcessing.clearAnimation();
            pickProcessing.remove();
            pickProcessing = null;
        }
    }

    /**
     * Sends the dragged card to the server: a Discard with a StakeUpdateReq when finish is false,
     * otherwise a Finish. movingCard becomes pickedCard so that discardResponse can match it by
     * value, and touches stay off until then. Nothing is sent when no card is moving; any
     * exception is printed and dropped.
     */
    public void sendDiscardMessage(boolean finish) {
        try {
            if (movingCard != null) {
                pickedCard = movingCard;
                cardsTouchEnabled = false;
                // The moving card is passed to getHandCardsData here, where
                // syncHandCardsWithServer passes null.
                List<List<String>> groupedCards = model.getHandCardsData(movingCard); // We need grouped cards

                // receiverID stays 0 when there is no relevant table.
                long receiverID = 0;
                TableInfo tableInfo = MultipleTables.getInstance().getRelevantTableInfo();
                if (tableInfo != null) {
                    receiverID = tableInfo.getTableID();
                }
                long playerID = LoggedInUserData.getInstance().getPlayerID();
                if(!finish){
                     long myCurrentStake = 0;
                    // With a single table the stake comes from GamePlayUtils; with multiple tables
                    // it is the active table's minimum buy-in divided by 80, or 0 when there is no
                    // active table.
                    if (!MultipleTables.getInstance().isMultipleTablesEnabled()) {
                        myCurrentStake = GamePlayUtils.getInstance().getMyCurrentStake();
                    } else {
                        TableInfo ti = MultipleTables.getInstance().getCurrentlyActiveTableInfo();
                        if(ti != null) {
                            myCurrentStake = ti.getMinBuyin()/80;
                        }
                    }
                    StakeUpdateReq stakeUpdateReq = new StakeUpdateReq(receiverID, playerID, myCurrentStake);
                    MessageHandler.getInstance().sendMessage(new Discard(receiverID, playerID, groupedCards, movingCard.getCardValue(), stakeUpdateReq));
                }else{
                    MessageHandler.getInstance().sendMessage(new Finish(receiverID, playerID, movingCard.getCardValue(), groupedCards));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   public void discardResponse(String cardValue, HandCardsAnimationCallback callback) {
       discardResponse(cardValue,callback,true);
   }

    /**
     * Handles the server's discard. It picks the card to take off: pickedCard when it already has
     * this value, else movingCard when it does, else the model's card with this value. The move to
     * the open deck is animated unless animate is false or SocketMessageParser is flushing out; in
     * both cases the card leaves the model. A null or empty value only clears the dealer message.
     */
    public void discardResponse(String cardValue, HandCardsAnimationCallback callback, boolean animate) {
        ((GamePlayScreenController) GlobalData.getInstance().getCurrController()).removeDealerMessage();
        if (cardValue != null && !cardValue.isEmpty()) {
            cardsTouchEnabled = false;
            if (pickedCard == null || !pickedCard.getCardValue().equals(cardValue)) {
                if (movingCard != null && movingCard.getCardValue().equals(cardValue)) {
                    pickedCard = movingCard;
                }
                else {
                    pickedCard = model.getSingleCard(cardValue);
                }
            }

            takeOffPickedCard(animate && SocketMessageParser.getInstance().isFlushingOut() == false, callback);
            // Stores a per-table flag, keyed by table id, that a turn has been played.
            LocalStorageUtility.storeLocally("miscellaneousGroup", "hasPlayedMyTurn"+getTableId(), true);
        }
    }

    /**
     * Removes the glow from every card in the hand; moveCardTillOpenDeck calls this before
     * animating a discard.
     */
    public void clearPickCardGlow() {
        for(List<SingleCard> group: model.getHandCards()) {
            for(SingleCard card: group) {
                card.removeGlow();
            }
        }
    }

    public String getPickedCard() {
        return pickedCard == null ? null : pickedCard.getCardValue();
    }

    /**
     * With no pickedCard, this only re-enables touches. Otherwise the card leaves the model at
     * once and movingCard is cleared. With remove, the card flies to the open deck while the rest
     * close the gap; without it, the card vanishes at once and any discard greyout goes.
     */
    public void takeOffPickedCard(boolean remove, final HandCardsAnimationCallback callback) {
        if (pickedCard == null) {
            cardsTouchEnabled = true;
        }
        else {
            model.discard(pickedCard);
            movingCard = null;

            if (remove) {
                moveCardTillOpenDeck(pickedCard, true, callback);
                rearrangeAllCards(false, 0.25f);
            } else {
                pickedCard.remove();
                rearrangeAllCards(false, 0.0f);
                pickedCard = null;
                removeDiscardedCardGreyout();
            }
            // Marking the discard complete stops act() from adding a greyout for it.
            discardComplete = true;
        }
    }

    /**
     * Tutorial discard: no message is sent. The moving card rises to 1.3 card heights, then leaves
     * the model and the stage, and the rest close up.
     */
    public void tutorialDiscard() {
        if(movingCard != null){
            Tween.to(movingCard, 1, 0.5f).target(movingCard.getX(), movingCard.getHeight() * 1.3f).setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
                public void onEvent(int type, BaseTween<?> source) {
                    model.discard(movingCard);
                    movingCard.remove();
                    movingCard = null;
                    rearrangeAllCards(false, 0.25f);
                }
            }).start(Assets.getTweenManager());
        }
    }


    /**
     * Over 0.25 s, shrinks discardCard to deck scale and moves it so its top meets the open deck's
     * top, then clears pickedCard. With remove, the card leaves the model and the stage and the
     * discard counts as complete. Without it, the card stays on the open deck and discardComplete
     * turns false, so act() counts toward the greyout until discardResponse arrives. The discard
     * sound plays only when a callback was given.
     */
    private void moveCardTillOpenDeck(final SingleCard discardCard, final boolean remove, final HandCardsAnimationCallback callback) {
        clearPickCardGlow();
        float duration = 0.25f;
        Vector2 deckScale = GamePlayUtils.getInstance().deckScale();
        Vector2 discardPos = GamePlayUtils.getInstance().getOpenDeckPosition();
        float deckHeight = GamePlayUtils.getInstance().getOpenDeckHeight();
        Timeline tweenLine = Timeline.createParallel();
        tweenLine.push(Tween.to(discardCard, 3, duration).target(deckScale.x, deckScale.y));
        tweenLine.push(Tween.to(discardCard, 1, duration).target(discardPos.x, discardPos.y + deckHeight - discardCard.getHeight()));
        tweenLine.setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
            public void onEvent(int type, BaseTween<?> source) {
                discardCard.setOpenCardLook();
                pickedCard = null;
                if (remove) {
                    model.discard(discardCard);
                    discardCard.remove();
                    discardComplete = true;
                    removeDiscardedCardGreyout();

                } else {
                    discardedTime = 0f;
                    discardComplete = false;
                }
                if (callback != null) {
                    callback.animationComplete();
                    Assets.playSound("card_discard_fall_on_opendeck.mp3");
                }
            }
        }).start(Assets.getTweenManager());
    }

    /**
     * Puts a loader over the open deck, as wide as the moving card and as high as the open deck;
     * nothing is added when there is no moving card.
     */
    private void addDiscardedCardGreyout() {
        if (movingCard != null) {
            float windowWidth = movingCard.getWidth();
            float windowHeight = GamePlayUtils.getInstance().getOpenDeckHeight();
            float loaderSize = 0.400f;
            discardProcessing = new CustomProcessing(windowWidth, windowHeight, loaderSize, false);
            Vector2 openDeckPos = GamePlayUtils.getInstance().getOpenDeckPosition();
            discardProcessing.setPosition(openDeckPos.x, openDeckPos.y);
            addActor(discardProcessing);
            discardProcessing.startAnimation();
        }
    }

    private void removeDiscardedCardGreyout() {
        discardComplete = true;
        if (discardProcessing != null) {
            discardProcessing.clearAnimation();
            discardProcessing.remove();
            discardProcessing = null;
        }
    }

    /**
     * One listener instance is shared by every hand card, and having it is the test, used
     * throughout, of whether a card is a confirmed, touchable hand card. Its fields hold the state
     * of the single touch in progress.
     */
    InputListener cardTouchListener = new InputListener() {

        // In pixels per millisecond, to match the Date-based timing in touchUp.
        final float SWIPE_VELOCITY = 0.9f;
        boolean isMoving = false;
        // The touch coordinates are local to the card; the base positions are the card's own x and
        // y at touch-down, used for the swipe distance.
        float baseTouchX, baseTouchY, baseXPos, baseYPos;
        Timer holdTimer = null;
        boolean isHeld = false;
        long swipeStartTime = 0;
        
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Cancelling keeps the touch from reaching the table behind the hand.
            event.cancel();
            if (cardsTouchEnabled && !model.isUsingForTutorial()) {
                swipeStartTime = new Date().getTime();
                Assets.playSound("card_pick_for_arrangement_in_hand.mp3");
                baseTouchX = x;
                baseTouchY = y;
                baseXPos = event.getListenerActor().getX();
                baseYPos = event.getListenerActor().getY();
                movingCard = (SingleCard) event.getListenerActor();
                holdTimer = null;
                holdTimer = new Timer();
                isHeld = true;
                // The Timer fires on its own thread, so after 500 ms it posts back to the render
                // thread before touching actors; a touch held that long starts moving the card
                // even with no drag.
                holdTimer.schedule(new TimerTask() {
                    public void run() {
                        Gdx.app.postRunnable(new Runnable() {
                            public void run() {
                                // A release since the timer fired has ended this hold.
                                if (isHeld) {
                                    addCardForMoving();
                                }
                            }
                        });
                    }
                }, 500);
                // Returning true makes this card receive touchDragged and touchUp for the pointer.
                return true;
            }
            return false;
        }

        // Ends a touch. A tap without movement toggles the card's selection; a drag after a card
        // has been picked may discard; any other drag puts the card back into the layout.
        @Override
        public synchronized void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        	
        	long tableId = MultipleTables.getInstance().getRelevantTableId();
            event.cancel();
            holdTimer.cancel();
            isHeld = false;
            if (movingCard == null) {
                model.refreshCardsList();
                rearrangeAllCards(false, 0.25f);
            } else {
                if (!isMoving) {
                    handleCardSelection();
                } else if (GamePlayUtils.getInstance().isCardPicked(tableId)) {
                    // A card has been picked, so a drag or a fast swipe discards the moving card
                    float xDisplacement = (float) Math.pow((event.getListenerActor().getX() - baseXPos), 2);
                    float yDisplacement = (float) Math.pow((event.getListenerActor().getY() - baseYPos), 2);
                    // Speed is the straight-line distance from the touch-down position divided by
                    // the elapsed milliseconds; for example, 300 px in 250 ms gives 1.2, above
                    // SWIPE_VELOCITY.
                    float totalDisplacement = (float) Math.sqrt((xDisplacement+yDisplacement));
                    long timeTaken = new Date().getTime() - swipeStartTime;
                    float velocity = totalDisplacement/timeTaken;
                
                    // A card discards when its bottom is above one card height, or on a fast swipe
                    // that lifted it past 30% of its height while it stays left of 1.5 card
                    // widths. For a card 200 high and 140 wide: y over 200 always discards, while
                    // a swipe at y 80 also needs a speed above 0.9 and an x below 210.
                    if (movingCard.getY() > movingCard.getHeight() || 
                         (velocity > SWIPE_VELOCITY && movingCard.getY() > movingCard.getHeight()*SWAP_AREA && movingCard.getX() < movingCard.getWidth()*1.5f)) {
                        // The message goes out first; the card is then animated without being
                        // removed, so it waits on the open deck until discardResponse.
                        sendDiscardMessage(false);
                        moveCardTillOpenDeck(movingCard, false, null);
                        int timeElapsed = PlayerTurnAnimation.getInstance().getElapsedTurnTime();
                        if(!model.isUsingForTutorial()){
                            TrackingData trackData = new TrackingData();
                            trackData.setSt1("GamePlay");
                            // Drop on discard > Hand Height ? Drag : Swipe;
                            trackData.setSt2(movingCard.getY() > movingCard.getHeight()*1.2f? "Drag" : "Swipe");
                            trackData.setName("HandDiscard");
                            trackData.setValue(timeElapsed + "");
                            TrackingUtility.trackAction(trackData);
                        }
                    }else {
                        afterCardMovement();
                    } 
                } else {
                    if (GamePlayUtils.getInstance().isDeclaring(tableId) == false && movingCard.getY() > movingCard.getHeight() && GamePlayUtils.getInstance().isMyTurn(tableId)) {
                        // Card dragged out of the hand before a card was picked
                        ((GamePlayScreenController)GlobalData.getInstance().getCurrController()).showDealerMessage(1, "dealerMessage1");
                    }

                    // The card returns to its slot whether or not the dealer message was shown.
                    afterCardMovement();
                }
                // Clears the touch state so the next touch starts fresh.
                baseTouchX = 0f;
                baseTouchY = 0f;
                isMoving = false;
            }
        }

        // Clearing movingCard lets rearrangeAllCards place this card in its slot as well.
        private void afterCardMovement() {
            Assets.playSound("card_drop_in_group.mp3");
            movingCard = null;
            model.refreshCardsList();
            rearrangeAllCards(false, 0.25f);
        }

        // Starts move mode: stops the hold timer, raises the card to z-index 100 above the others,
        // and lays the rest out around it.
        private void addCardForMoving() {
            holdTimer.cancel();
            isMoving = true;
            if (movingCard != null) {
                movingCard.setZIndex(100);
            }
            rearrangeAllCards(false, 0.1f);
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            event.cancel();
            try {
                if (movingCard != null) {
                    float yDisplacement = y - baseTouchY;
                    float xDisplacement = x - baseTouchX;
                    float finalY = movingCard.getY() + yDisplacement;
                    float finalX = movingCard.getX() + xDisplacement;
                    // Keeps the card inside the first-card margin on both sides of the 1152-pixel
                    // width, with y from 0 up to where its top reaches 648.
                    if (finalX < 14.399963f) {
                        finalX = 14.399963f;
                    } else if (finalX + movingCard.getWidth() > (1152 - 14.399963f)) {
                        finalX = (1152 - 14.399963f - movingCard.getWidth());
                    }
                    if (finalY < 0) {
                        finalY = 0;
                    } else if (finalY + movingCard.getHeight() > 648) {
                        finalY = 648 - movingCard.getHeight();
                    }
                    // Once either offset passes MOVE_THRESHOLD, dragging starts move mode without
                    // waiting for the hold timer.
                    if (!isMoving && (Math.abs(xDisplacement) > MOVE_THRESHOLD || Math.abs(yDisplacement) > MOVE_THRESHOLD)) {
                        addCardForMoving();
                    }
                    if (isMoving) {
                        movingCard.setPosition(finalX, finalY);
                        // Slot swaps are worked out only while the card is lower than one card
                        // height, inside the hand row; higher up it just follows the finger.
                        if (movingCard.getY() < movingCard.getHeight()) {
                            int sourceIndex = model.getCardIndex(movingCard);
                            int destinationIndex = sourceIndex;
                            if (xDisplacement < 0) {
                                //Moving to left
                                SingleCard previousCard = model.getPreviousCard(movingCard);
                                // Moving left, the card takes the previous card's index once its x
                                // comes within 30% of that card's width from the card's left edge,
                                // else the slot after it. Example: a previous card at x 100 and
                                // width 140 is taken once finalX drops below 142. Placeholder
                                // cards without the listener are never swapped with.
                                if (previousCard.getListeners().contains(cardTouchListener, true)) {
                                    if (finalX < previousCard.getX() + previousCard.getWidth() * SWAP_AREA) {
                                        destinationIndex = model.getCardIndex(previousCard);
                                    } else {
                                        destinationIndex = model.getCardIndex(previousCard) + 1;
                                    }
                                }
                            } else if (xDisplacement > 0) {
                                //Moving to right
                                SingleCard nextCard = model.getNextCard(movingCard);
                                // Moving right works the same way around the next card: at x 300
                                // and width 140, its index is taken once finalX passes 258.
                                if (nextCard != null && nextCard.getListeners().contains(cardTouchListener, true)) {
                                    if (finalX > nextCard.getX() - nextCard.getWidth() * SWAP_AREA) {
                                        destinationIndex = model.getCardIndex(nextCard);
                                    } else {
                                        destinationIndex = model.getCardIndex(nextCard) - 1;
                                    }
                                }
                            }
                            // A changed index moves the card in the model, with the direction
                            // passed along, and the other cards slide to their new slots; the
                            // dragged card is left alone because it is movingCard.
                            if (destinationIndex != sourceIndex) {
                                model.addToCardsList(movingCard, destinationIndex, xDisplacement < 0);
                                rearrangeAllCards(false, 0.1f);
                            }
                            // rearrangeAllCards resets z-indexes, so the dragged card is raised
                            // again to stay on top.
                            movingCard.setZIndex(100);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Selects a card by value as if it had been tapped; any exception is printed and dropped.
     */
    public void selectCard(String cardValue) {
        try {
            movingCard = model.getCardByValue(cardValue);
            handleCardSelection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCurrentHandScore(){
        return model != null ? model.getCurrentHandScore() : 0;
    }

    /**
     * Records the grouping with the turn's elapsed time (0 when it is not this player's turn),
     * lets the model group the selection, and lays out with the holders sliding in.
     */
    public void groupSelectedCards() {
        if (model.isUsingForTutorial() == false) {
        	long tableId = MultipleTables.getInstance().getRelevantTableId();
            int i = GamePlayUtils.getInstance().isMyTurn(tableId) ? PlayerTurnAnimation.getInstance().getElapsedTurnTime() : 0;
            TrackingData trackData = new TrackingData();
            trackData.setSt1("GamePlay");
            trackData.setSt2("Click");
            trackData.setSt3(selectedCards.size()+"");
            trackData.setName("HandGroup");
            trackData.setValue(i + "");
            TrackingUtility.trackAction(trackData);
        }
        model.groupSelectedCards(selectedCards);
        movingCard = null;
        rearrangeAllCards(true, model.isUsingForTutorial() ? 0.5f : 0.2f);
    }

    /**
     * rearrangeAllCards flags a sync and resetCardsSync right after it cancels it, so a dropped
     * player's layout is not sent; the drop overlay then covers the hand.
     */
    public void playerDropped() {
        movingCard = null;
        rearrangeAllCards(false, 0.1f);
        resetCardsSync();
        showDropState();
    }

    /**
     * Covers the hand with a full-width black overlay at 0.8 alpha, one card high; the "1s" card
     * is built only for its height. The switch-table button starts just below the overlay and
     * rises after 2 s to 10% of the overlay's height. It is hidden in deals and knockout rummy.
     */
    private void showDropState() {
        clearDropState();
        SingleCard dummyCard = new SingleCard(new CardData("1s", false));
        Image greyOut = new Image(Assets.getMainGameSkin().getDrawable("whiteimg"));
        greyOut.setColor(0, 0, 0, 0.8f);
        greyOut.setSize(1152, dummyCard.getHeight());
        switchTable = new MultilingualButton("userSwitchTable", "red_wide_button", "red_wide_button_sel");
        Assets.horizontalCenterActor(switchTable, greyOut);
        switchTable.setY(-switchTable.getHeight());
        dropHolder.setVisible(true);
        dropHolder.addActor(greyOut);
        dropHolder.addActor(switchTable);
        switchTable.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (!model.isUsingForTutorial()) {
                    TrackingData trackData = new TrackingData();
                    trackData.setSt1("GamePlay");
                    trackData.setSt2("Click");
                    trackData.setName("GameDropSwitch");
                    TrackingUtility.trackAction(trackData);
                }
                Assets.playSound("button_click.mp3");
                ((GamePlayScreenController) GlobalData.getInstance().getCurrController()).switchYourTable();
            }
        });
        Tween.to(switchTable, 1, 0.5f).delay(2f).target(switchTable.getX(), greyOut.getHeight() * 0.1f).start(Assets.getTweenManager());

        if (GamePlayUtils.getInstance().isDealsRummy() || GamePlayUtils.getInstance().isKnockOutRummy()) {
            switchTable.setVisible(false);
        }
    }

    private void clearDropState() {
        dropHolder.clear();
        dropHolder.setVisible(false);
    }

    /**
     * Runs only once group views exist. A card already raised to SWAP_AREA of its height is
     * lowered and deselected; any other card is raised and selected, so with a card 200 high it
     * rises to 60. Because the check uses exact equality, a card caught mid-tween counts as not
     * raised.
     */
    private void handleCardSelection() {
        if (addHereButtonHolder.hasChildren()) {
            float targetY = movingCard.getHeight() * SWAP_AREA;
            if (movingCard.getY() == targetY) {
                targetY = 0f;
                selectedCards.remove(movingCard);
                Assets.playSound("card_drop_in_group.mp3");
            } else if (!selectedCards.contains(movingCard)) {
                selectedCards.add(movingCard);
            }
            Timeline tweenLine = Timeline.createParallel();
            final int totalGroups = model.getHandCards().size();
            for (int i = 0; i < totalGroups; i++) {
                // Button i belongs to group i, since createCardGroupViews builds the buttons in
                // group order after clearing the holder.
                final Actor addHereButton = addHereButtonHolder.getChildren().get(i);
                float yPos;
                if (selectedCards.size() > 0)
                    yPos = ADD_HERE_Y_POS;
                else
                    yPos = -addHereButton.getHeight();

                // A group's button stays down if the group holds any selected card; otherwise it
                // rises whenever something is selected, offering to move the selection into that
                // group.
                int totalSingleCards = selectedCards.size();
                for (int j = 0; j < totalSingleCards; j++) {
                    SingleCard card = selectedCards.get(j);
                    if (model.getHandCards().get(i).contains(card)) {
                        yPos = -addHereButton.getHeight();
                        break;
                    }
                }

              // fade in special case
                if(yPos == ADD_HERE_Y_POS){
                    // A rising button is made visible before its tween so it can be seen rising;
                    // buttons going down are hidden only in the end callback, once they are out of
                    // view.
                    addHereButton.setVisible(true);
                }

                tweenLine.push(Tween.to(addHereButton, 1, 0.15f).target(addHereButton.getX(), yPos));
            }

            tweenLine.push(Tween.to(movingCard, 1, 0.15f).target(movingCard.getX(), targetY));

            tweenLine.setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
                public void onEvent(int type, BaseTween<?> source) {
                    try {
                        if (!selectedCards.isEmpty()) {
                            // movingCard is left pointing at the most recently selected card.
                            movingCard = selectedCards.get(selectedCards.size() - 1);
                        }
                        for (int i = 0; i < totalGroups; i++) {
                            final Actor addHereButton = addHereButtonHolder.getChildren().get(i);

                            // fade out special case
                            if(addHereButton.getY() > -addHereButton.getHeight()){
                                addHereButton.setVisible(true);
                            }else{
                                addHereButton.setVisible(false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tweenLine.start(Assets.getTweenManager());
            // Reports the new selection count to the game-play controller.
            sendSelectedCardsCount();
        }
    }

    /**
     * Main layout pass. Card k in the flat order goes to x = first-card x + k * gap, y 0 and
     * z-index k; with a gap of 60, the fourth card goes to 14.4 + 180. movingCard keeps its
     * position but still takes up its index, which leaves a gap for it. The pass also clears the
     * selection, flags a delayed sync, rebuilds the group views, and fires any waiting
     * dealCallback once.
     */
    private void rearrangeAllCards(boolean moveContainers, float duration) {
        sendSetCards = true;
        handCardsSyncTimer = 0f;
        selectedCards.clear();
        sendSelectedCardsCount();
        int index = 0;
        final float CARDGAP = model.getCardGap();


        // Stops the previous layout tween so its targets do not fight the new ones.
        if(cardRearrangeTween != null){
            cardRearrangeTween.kill();
        }

        cardRearrangeTween = Timeline.createParallel();
        boolean hasNonUsableCard = false;
    	String newCardsList = "Rearranged Cards : ";
        int totalGroups = model.getHandCards().size();
        try {
            for (int i = 0; i < totalGroups; i++) {
                List<SingleCard> groups = model.getHandCards().get(i);
                int totalSingleCards = groups.size();
            	newCardsList += "{";
                for (int j = 0; j < totalSingleCards; j++) {
                    final SingleCard singleCard = groups.get(j);
                    // A card without the listener is the unconfirmed picked card.
                    if(!singleCard.getListeners().contains(cardTouchListener, true)) {
                    	hasNonUsableCard = true;
                    }
                    if (singleCard != movingCard) {
                        float xPos = 14.399963f + index * CARDGAP;
                        float yPos = 0;
                        singleCard.setZIndex(index);
                        singleCard.finalLooks();
                        final int cardIndex = index;
                        if (xPos != singleCard.getX() || singleCard.getY() != yPos) {
                            // Cards that change row go to z-index 50 for the flight so they pass
                            // over their neighbours, then drop to their slot's z-index when their
                            // tween ends.
                            final boolean changeZIndex = singleCard.getY() != yPos ? true : false;
                            if(changeZIndex){
                                singleCard.setZIndex(50);
                            }
                            cardRearrangeTween.push(Tween.to(singleCard, 1, duration).target(xPos, yPos).ease(Quad.OUT).setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
                                public void onEvent(int type, BaseTween<?> source) {
                                    if(changeZIndex){
                                        singleCard.setZIndex(cardIndex);
                                    }
                                }
                            }));
                        }
                        // Cards still at deck scale, such as a just-picked card, grow back to full
                        // size during the same move.
                        if (singleCard.getScaleX() != 1 || singleCard.getScaleY() != 1) {
                            cardRearrangeTween.push(Tween.to(singleCard, 3, duration).target(1, 1).ease(Quad.OUT));
                        }
                    }
                    index++;
                    newCardsList += singleCard.getCardValue() + ",";
                }
                newCardsList = newCardsList.substring(0, newCardsList.length()-1) + "} ";
            }
            // When every card has the listener no pick is waiting, so the pick loader goes.
            if(hasNonUsableCard == false) {
            	removePickedCardProcessing();
            }
            // The field is cleared once the timeline completes, so the next rearrange has nothing
            // to kill.
            cardRearrangeTween.setCallbackTriggers(TweenCallback.COMPLETE).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    cardRearrangeTween = null;
                }
            }).start(Assets.getTweenManager());

            groupCreation(moveContainers);
            if (dealCallback != null) {
                dealCallback.dealComplete();
                dealCallback = null;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Snaps the hand into place without animation: it refreshes each card's data, position,
     * z-order and visibility, puts on stage any card without a parent, and adds the listener only
     * when no open-deck pick is waiting. Cards that already had the listener are shown face up.
     */
    public void setFinalCardsPosition() {
        int index = 0;
        final float CARDGAP = model.getCardGap();
        for (List<SingleCard> groups : model.getHandCards()) {
            for (SingleCard singleCard : groups) {
                String cardValue = singleCard.getCardValue();
                CardData cardData = new CardData(cardValue, GamePlayUtils.getInstance().isJokerCard(cardValue));
                singleCard.changeCard(cardData, SingleCard.CardCategory.HANDCARD);
                singleCard.setPosition(14.399963f + index * CARDGAP, 0);
                singleCard.finalLooks();
                singleCard.setZIndex(index);
                singleCard.setVisible(true);
                if(singleCard.getListeners().contains(cardTouchListener, true)) {
                	singleCard.displayAsOpenCard();
                }
                if(pickComplete) {
                	singleCard.addListener(cardTouchListener);
                }
                if (!singleCard.hasParent()) {
                    cardsHolder.addActor(singleCard);
                }
                index++;
            }
        }
        selectedCards.clear();
        groupCreation(false);
        sendSelectedCardsCount();
        // With a null callback, sortCards sorts only a hand that is still one group.
        sortCards(null, tableId);

         // changing switch table position.
        if(switchTable != null && switchTable.hasParent()){
            // The card is built only for its height; this matches the height that showDropState's
            // tween lifts the switch button to.
            SingleCard dummyCard = new SingleCard(new CardData("1s", false));
            switchTable.setY(dummyCard.getHeight() * 0.1f);
        }
    }

    /**
     * With createOnScreen, existing holder pieces slide down out of view, then the views are
     * rebuilt and rise in batches, each batch a group's three pieces rising together, one batch
     * after another. Touches come back and valid sets blink after the last batch. Without it, the
     * views are rebuilt and placed at once.
     */
    private void groupCreation(boolean createOnScreen) {
        if (createOnScreen) {
            float duration;
            if (groupHolder.hasChildren())
                duration = 0.1f;
            else
                duration = 1.0f;

            Timeline tweenLine = Timeline.createParallel();
            for (Actor groupChild : groupHolder.getChildren()) {
                tweenLine.push(Tween.to(groupChild, 1, duration).target(groupChild.getX(), -groupHolder.getHeight()));
            }
            tweenLine.setCallbackTriggers(TweenCallback.COMPLETE).setCallback(new TweenCallback() {
                public void onEvent(int type, BaseTween<?> source) {
                    createCardGroupViews();
                    Timeline tweenOpen = Timeline.createSequence();
                    int groupHolderIndex = 0;
                    boolean hasGroup = false;
                    for (Actor openChild : groupHolder.getChildren()) {
                        // Every third child starts a new parallel block, because createGroupHolder
                        // adds exactly three pieces per group.
                        if (groupHolderIndex % 3 == 0) {
                            if (groupHolderIndex > 0) {
                                tweenOpen.end();
                            }
                            hasGroup = true;
                            tweenOpen.beginParallel();
                        }
                        if (openChild != null) {
                            tweenOpen.push(Tween.to(openChild, 1, 0.2f).target(openChild.getX(), ADD_HERE_Y_POS));
                        }
                        groupHolderIndex++;
                    }
                    // A block is closed only if one was opened; with no children, nothing was
                    // begun.
                    if (hasGroup) {
                        tweenOpen.end();
                    }
                    tweenOpen.setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
                        public void onEvent(int type, BaseTween<?> source) {
                            cardsTouchEnabled = true;
                            blinkHolders();
                        }
                    }).start(Assets.getTweenManager());
                }
            }).start(Assets.getTweenManager());
        } else {
            createCardGroupViews();
            for (Actor actor1 : groupHolder.getChildren()) {
                actor1.setY(ADD_HERE_Y_POS);
            }
            blinkHolders();
        }
    }
    
    /**
     * Blinks the three pieces of each group the model reports as a newly valid set, tweening their
     * colour toward red and back 15 times. Indexes i * 3 to i * 3 + 2 work because
     * createGroupHolder adds three pieces per group in group order.
     */
    private void blinkHolders() {
    	try {
    		Timeline tweenLine = Timeline.createParallel();
            final int totalGroups = model.getHandCards().size();
            final Color BLINK = Color.RED;
            for (int i = 0; i < totalGroups; i++) {
                if (model.isNewValidSet(i)) {
                    int groupStart = i * 3;
                    int groupEnd = (i + 1) * 3;
                    for (int j = groupStart; j < groupEnd; j++) {
                        tweenLine.push(Tween.to(groupHolder.getChildren().get(j), 6, 0.07f).target(BLINK.r, BLINK.g, BLINK.b).repeatYoyo(15, 0));
                    }
                }
            }
            tweenLine.start(Assets.getTweenManager());
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }

    /**
     * Rebuilds one holder strip and one add-here button per group. A strip runs from D + index *
     * gap to D + (index + size) * gap, where D is the first-card x plus 4% of a card's width; the
     * first strip starts at 0 and the last ends at 1152. With gap 60, D 20 and groups of 3 and 4,
     * the first strip spans 0 to 200 and the second 200 to 1152.
     */
    private void createCardGroupViews() {
        int index = 0;
        final float CARDGAP = model.getCardGap();

        int currentGroupCount = 0;
        int groupCount = 1;
        int TOTAL_GROUPS = model.getHandCards().size();

        final float GROUP_HOLDER_DISPLACEMENT = 14.399963f + model.getDummyCardWidth() * 0.04f;

        groupHolder.clear();
        addHereButtonHolder.clear();

        for (List<SingleCard> groups : model.getHandCards()) {
            boolean isValidSet = model.isValidSet(currentGroupCount);
            boolean isScreenLeft = currentGroupCount == 0 ? true : false;
            boolean isScreenRight = currentGroupCount == TOTAL_GROUPS - 1 ? true : false;
            float groupStartX, groupEndX;
            if (isScreenLeft) {
                groupStartX = 0f;
            } else {
                groupStartX = GROUP_HOLDER_DISPLACEMENT + index * CARDGAP;
            }
            if (isScreenRight) {
                groupEndX = 1152f;
            } else {
                groupEndX = GROUP_HOLDER_DISPLACEMENT + (groups.size() + index) * CARDGAP;
            }
            // A valid set gets the green suffix; other groups alternate between the first two
            // suffixes.
            String groupHolderColor = GROUP_HOLDER_COLOR[isValidSet ? 2 : (currentGroupCount % 2)];
            createGroupHolder(groupHolderColor, groupStartX, groupEndX, isScreenLeft, isScreenRight, groupCount);
            createAddHereButton(groupStartX, groupEndX, groupHolderColor);
            currentGroupCount++;
            index += groups.size();
            groupCount++;
        }
        // Touches come back once the views exist.
        cardsTouchEnabled = true;
    }

    /**
     * Builds a strip from a left edge, a stretched middle and a mirrored right edge, each parked
     * below view at minus the holder height. The first and last strips use the screen-edge image
     * on their outer side. Pieces are added middle, left, right, and blinkHolders indexes by that
     * order.
     */
    private void createGroupHolder(String groupHolderColor, float startX, float endX, boolean leftScreenEdge, boolean rightScreenEdge, final int groupCount) {
        String leftEdgeImageName = (leftScreenEdge ? GROUP_HOLDER_SCREEN_EDGE : GROUP_HOLDER_EDGE) + groupHolderColor;
        String rightEdgeImageName = (rightScreenEdge ? GROUP_HOLDER_SCREEN_EDGE : GROUP_HOLDER_EDGE) + groupHolderColor;

        Image leftHolder = new Image(Assets.getMainGameSkin().getDrawable(leftEdgeImageName));
        Image rightHolder = new Image(Assets.getMainGameSkin().getDrawable(rightEdgeImageName));
        Image middleHolder = new Image(Assets.getMainGameSkin().getDrawable(GROUP_HOLDER_MIDDLE + groupHolderColor));
        Assets.setActorSize(leftHolder);
        Assets.setActorSize(rightHolder);
        Assets.setActorSize(middleHolder);
        // The middle fills what the two edges leave of the span.
        middleHolder.setWidth(endX - startX - leftHolder.getWidth() - rightHolder.getWidth());

        // Mirroring around the right edge's own centre flips the image without moving it.
        rightHolder.setOriginX(rightHolder.getWidth() / 2);
        rightHolder.setScaleX(-1f);
        leftHolder.setY(-groupHolder.getHeight());
        rightHolder.setY(-groupHolder.getHeight());
        middleHolder.setY(-groupHolder.getHeight());
        leftHolder.setX(startX);
        rightHolder.setX(endX - rightHolder.getWidth());
        middleHolder.setX(leftHolder.getWidth() + startX);
        if (groupHolder.getHeight() < 10) {
            groupHolder.setHeight(leftHolder.getHeight());
        }

        groupHolder.addActor(middleHolder);
        groupHolder.addActor(leftHolder);
        groupHolder.addActor(rightHolder);
    }

    /**
     * Centres the button over the group's span; for a span from 200 to 1152 and a button 100 wide,
     * x is 626. groupIndex is the child count before adding, which is the group's position because
     * the holder is cleared and then filled in group order.
     */
    private void createAddHereButton(float startX, float endX, String groupHolderColor) {
        MultilingualButton addHereButton = new MultilingualButton("addHereLabel", "addHere" + groupHolderColor, "addHere" + groupHolderColor + "_sel", 0.0f, -0.05f);
        addHereButton.setX(startX + (endX - startX - addHereButton.getWidth()) / 2.0f);
        addHereButton.setY(-addHereButton.getHeight());
        addHereButton.setVisible(false);
        final int groupIndex = addHereButtonHolder.getChildren().size;
        addHereButtonHolder.addActor(addHereButton);
        if (model.isUsingForTutorial() == false) {
            addHereButton.addListener(new ChangeListener() {

                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    if (!model.isUsingForTutorial()) {
                        Assets.playSound("button_click.mp3");
                        long tableId = MultipleTables.getInstance().getRelevantTableId();
                        int i = GamePlayUtils.getInstance().isMyTurn(tableId) ? PlayerTurnAnimation.getInstance().getElapsedTurnTime() : 0;
                        TrackingData trackData = new TrackingData();
                        trackData.setSt1("GamePlay");
                        trackData.setSt2("Click");
                        trackData.setSt3(selectedCards.size()+"");
                        trackData.setName("HandAdd");
                        trackData.setValue(i + "");
                        TrackingUtility.trackAction(trackData);
                    }
                    // Clearing movingCard lets the relayout place every card, and
                    // rearrangeAllCards then clears the selection.
                    movingCard = null;
                    model.groupSelectedCards(selectedCards, groupIndex);
                    rearrangeAllCards(true, 0.2f);
                }
            });
        }
    }

    /**
     * Reports the count only outside the tutorial and only when the current controller is the
     * game-play controller.
     */
    private void sendSelectedCardsCount() {
        int totalSelectedCards = selectedCards.size();
        if(!model.isUsingForTutorial() && GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController) {
            GamePlayScreenController controller = (GamePlayScreenController) GlobalData.getInstance().getCurrController();
            if(controller != null){
                controller.selectedCards(totalSelectedCards);
            }
        }
    }

    /**
     * Empties the holders and the model and removes the drop overlay, leaving no card on stage.
     */
    public void clearCards() {
        groupHolder.clear();
        cardsHolder.clear();
        model.clearCards();
        movingCard = null;
        addHereButtonHolder.clear();
        clearDropState();
    }

    /**
     * Freezes the hand: the waiting deal callback is dropped, cards are laid out, the sync flagged
     * by that layout is cancelled, and the listener is removed from every card, so touches stop.
     */
    public void removeAllListeners() {
        dealCallback = null;
        rearrangeAllCards(false, 0.0f);
        resetCardsSync();
        for(List<SingleCard> group: model.getHandCards()) {
            for(SingleCard singleCard: group) {
                singleCard.removeListener(cardTouchListener);
            }
        }
    }

    /**
     * Passing null asks the model for every group's card values.
     */
    public List<List<String>> getCardsData() {
        return model.getHandCardsData(null);
    }

    /**
     * Relays out only when group views exist, putting every card, including a dragged one, back in
     * its slot.
     */
    public void resetCardPositions() {
        if (groupHolder.hasChildren()) {
            movingCard = null;
            rearrangeAllCards(false, 0.2f);
        }
    }

    /**
     * Runs the discard, pick and sync timers each frame, except in tutorial mode.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        if (model.isUsingForTutorial() == false) {
            if (discardComplete == false) {
                discardedTime += delta;
                // After more than one second without a discard confirmation, a single greyout is
                // added over the open deck.
                if (discardedTime > 1.0f) {
                    if (discardProcessing == null) {
                        addDiscardedCardGreyout();
                    }
                }
            } else {
                discardedTime = 0f;
            }
            if (pickComplete == false) {
                pickTimer += delta;
                // After more than one second without a pick confirmation, the loader is added;
                // addPickedCardProcessing creates it only once.
                if (pickTimer > 1.0f) {

                    addPickedCardProcessing();
                }
            }
            else {
            	removePickedCardProcessing();
            }
            if(sendSetCards) {
                handCardsSyncTimer += delta;
                handCardsForcedSyncTimer += delta;

                // Either timer can trigger the sync. With, say, a 2 s timeout and a 5 s forced
                // timeout, a rearrange every second keeps the first timer under 2, but the second
                // reaches 5 and sends anyway.
                if (handCardsSyncTimer >= GlobalData.getInstance().getCardsSyncTimeout()
                        || handCardsForcedSyncTimer >= GlobalData.getInstance().getCardsSyncForcedTimeout()) {
                    syncHandCardsWithServer();
                }
            }
        }
    }

    public int getSelectedHandCards() {
        return selectedCards != null ? selectedCards.size() : 0;
    }

    /**
     * Timers are reset before sending so the next frames do not send again; any exception,
     * including one from a missing table, is printed and dropped.
     */
    private void syncHandCardsWithServer() {
        try {
            if (!model.isUsingForTutorial()) {
                List<List<String>> groupedCards = model.getHandCardsData(null); // We need grouped cards
                resetCardsSync();
                TableInfo tableInfo = MultipleTables.getInstance().getRelevantTableInfo();
                long receiverID = tableInfo.getReceiverID();
                long playerID = LoggedInUserData.getInstance().getPlayerID();
                MessageHandler.getInstance().sendMessage(new SetCards(receiverID, playerID, groupedCards));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasHandCards() {
        return hasParent() && getChildren().size > 3 && isVisible();
    }

    private void resetCardsSync() {
        sendSetCards = false;
        handCardsSyncTimer = 0f;
        handCardsForcedSyncTimer = 0;
    }

    /**
     * Refreshes the texts of the switch-table button and of every add-here button after a language
     * change.
     */
    public void onLanguageChange() {
        if (switchTable != null) {
            switchTable.onLanguageChange();
        }
        
        for(Actor addHereButton: addHereButtonHolder.getChildren()){
            if(addHereButton instanceof MultilingualButton){
                ((MultilingualButton)addHereButton).onLanguageChange();
            }
        }
    }

    /**
     * Called by moveCardTillOpenDeck when the discarded card lands on the open deck, before the
     * discard sound plays.
     */
    public interface HandCardsAnimationCallback {
        public void animationComplete();
    }
}
