/*
 * Draws the rummy table's centre decks: a closed deck built from stacked images sized by a
 * percentage, the open pile with one card per model entry, the joker card tucked under the closed
 * deck, and a button that opens a popup of discarded cards. A DeckData model holds the open cards,
 * the joker value and the closed-deck size. Most public methods change the model and then call
 * refreshOpenCardView or setClosedDeckSize to rebuild the matching child group. Animations run on
 * the shared tween manager from Assets and are chained through DeckCallback, so each step starts
 * only when the previous one ends. act watches the pick state set by pickingACard and shows a
 * loader, and showPickCardGlow marks both piles after a timer delay.
 */
package com.bralanor.ultimaterummy.screens.components.gameTable;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.utils.animation.AnimatedActor;
import com.bralanor.platform.libgdxlibrary.utils.animation.AnimationDrawable;
import com.bralanor.platform.libgdxlibrary.viewcomponents.CustomProcessing;
import com.bralanor.ultimaterummy.controllers.GamePlayScreenController;
import com.bralanor.ultimaterummy.screens.components.handcards.SingleCard;
import com.bralanor.ultimaterummy.screens.components.handcards.SingleCard.CardCategory;
import com.bralanor.ultimaterummy.screens.components.handcards.SingleCard.FlipCompleteCallback;
import com.bralanor.ultimaterummy.screens.components.popups.DiscardViewPopup;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.data.CardData;
import com.bralanor.ultimaterummy.utils.data.DeckData;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The Group's direct children are closedDeck, openDeck, discardBtn (added last, so drawn above
 * both groups at creation), the open-deck arrow and the pick loader.
 */
public class DeckView extends Group {

	/**
	 * Created once in the constructor and never replaced, so the null checks on it below always
	 * pass.
	 */
	private DeckData model = null;
	/**
	 * closedDeck holds the deck images plus, once dealt, the joker card, the closed glow card and
	 * an arrow; openDeck holds one SingleCard per open-card entry, and its last child is the top
	 * of the pile.
	 */
	private Group closedDeck = null, openDeck = null;
	/**
	 * refreshOpenCardView and showLoadingAnimation read this card's size, so a joker must exist,
	 * from setJokerCard or createJokerCardAnimation, before either runs.
	 */
	private SingleCard jokerCard = null;
	private DiscardViewPopup discardViewPopup = null;
	private Image openDeckArrow;
	private Image closedDeckArrow;
	private SingleCard glowCardOpen;
	private SingleCard glowCardClose;
	private Button discardBtn = null;
	
	/**
	 * The three pick states stored in pickCardType; any state other than NOT_PICKED makes act
	 * count time toward showing the loader.
	 */
	private final short NOT_PICKED = 0;
	private final short PICKED_OPEN_DECK = 1;
	private final short PICKED_CLOSED_DECK = 2;
	/**
	 * Seconds a pick has been pending; act resets it to 0 on every frame with no pending pick.
	 */
	private float pickCardTimer = 0;
	/**
	 * Non-null only while the loader is on screen; the null check in showLoadingAnimation keeps
	 * act from adding a second loader each frame.
	 */
	private CustomProcessing pickCardProcessing = null;
	private short pickCardType = NOT_PICKED;

	public interface DeckCallback {
		void deckCallback();
	}

	/**
	 * The model must exist before createDiscardButtons, whose showDiscardButton call reads the
	 * open-card list.
	 */
	public DeckView() {
		model = new DeckData();
		createView();
		createDiscardButtons();
	}
	
	public void setClosedDeckPos() {
		Vector2 deckPos = GamePlayUtils.getInstance().getCenterDeckPosition();
		closedDeck.setPosition(deckPos.x, deckPos.y);
	}

	/**
	 * Both regions are copied into new TextureRegion objects before flipping, so the skin's shared
	 * regions stay unflipped for other users.
	 */
	private void createDiscardButtons() {
		TextureRegion discardbtnregion = new TextureRegion(Assets.getMainGameSkin().getRegion("discardbtn"));
		TextureRegion discardbtnselregion = new TextureRegion(Assets.getMainGameSkin().getRegion("discardbtn_sel"));
		discardbtnregion.flip(true, false);
		discardbtnselregion.flip(true, false);
		discardBtn = new Button(new Image(discardbtnregion).getDrawable(), new Image(discardbtnselregion).getDrawable(), null);
		Assets.setActorSize(discardBtn);
		addActor(discardBtn);
		showDiscardButton();
		Vector2 pos = GamePlayUtils.getInstance().getOpenDeckPosition();
		// Places the button left of the open deck with a 5-unit gap and raises it by 35% of its
		// height; for example, with the deck at (400, 200) and a 60x40 button it lands at (335,
		// 214).
		discardBtn.setPosition(pos.x - discardBtn.getWidth() - (5f), pos.y + (discardBtn.getHeight() * 0.35f));
		discardBtn.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// The popup receives a new list, so later adds and removes on the model's list do
				// not change the cards it shows.
				discardViewPopup = new DiscardViewPopup(discardBtn.getX() + (discardBtn.getWidth() * 1.5f), discardBtn.getY() + (discardBtn.getHeight() / 2f), new ArrayList<CardData>(model.getOpenCardsList()));
				getStage().addActor(discardViewPopup);
				discardViewPopup.show(false, true);
				// A tracking event is sent on each click, after the popup is shown.
				TrackingData trackData = new TrackingData();
				trackData.setSt1("GamePlay");
				trackData.setSt2("Click");
				trackData.setName("GameBtnSeeDiscarded");
				TrackingUtility.trackAction(trackData);
			}
		});

	}

	/**
	 * Animates the open pile going back into the closed deck, then replaces the open cards with
	 * openCards and shuffles the closed deck, finally setting it to closedDeckSize; the discard
	 * button stays hidden until the shuffle completes.
	 */
	public void reshuffle(final float closedDeckSize, final List<CardData> openCards) {
		discardBtn.setVisible(false);
		closedDeck.setZIndex(0);
		setClosedDeckSize(-1);
		// The top card is the last child, so openDeck must hold at least one card here; it lifts
		// by 30% of its height and drops back after a 0.4 s delay.
		final SingleCard topCard = (SingleCard) openDeck.getChildren().get(openDeck.getChildren().size - 1);
		Tween.to(topCard, 1, 0.3f).target((topCard.getX()), (topCard.getY() + (topCard.getHeight() * 0.3f)))
				.setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
					@Override
					public void onEvent(int eventType, BaseTween<?> source) {
						Tween.to(topCard, 1, 0.3f).delay(0.4f)
								.target((topCard.getX()), (topCard.getY() - (topCard.getHeight() * 0.3f))).start(Assets.getTweenManager());
						// Stops one short of the last child, so every card except the top one
						// slides toward the closed deck and flips face down.
						for (int i = 0; i < openDeck.getChildren().size - 1; i++) {
							SingleCard singleCard = ((SingleCard) openDeck.getChildren().get(i));
							Tween.to(singleCard, 1, 1).target((closedDeck.getX() + (singleCard.getWidth() * 0.1f)), singleCard.getY())
									.start(Assets.getTweenManager());
							singleCard.flipToClosedCard(0);
						}
						// The tween on a throwaway Image only acts as a 0.9 s timer before the
						// open pile is swapped for the new list.
						Tween.to(new Image(), 2, 0.9f).setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
							@Override
							public void onEvent(int eventType, BaseTween<?> source) {
								model.setOpenCardsList(openCards);
								refreshOpenCardView();
								// Rebuilding at 100 adds the full set of deck images; the indices
								// 0 to 3 read next need at least four of them.
								setClosedDeckSize(100);
								// Swing distance is 90% of the deck width; with a 100-wide deck
								// the bottom and top images swing by 90 and the middle one by 9.
								final float value = (9 * closedDeck.getWidth()) / 10f;
								final Actor lastCard = closedDeck.getChildren().get(0);
								final Actor bottomDeck = closedDeck.getChildren().get(1);
								final Actor middleDeck = closedDeck.getChildren().get(2);
								final Actor topDeck = closedDeck.getChildren().get(3);
								lastCard.setZIndex(0);
								middleDeck.setZIndex(2);

								final float middleX = middleDeck.getX();
								final Image dummy = new Image();
								// The bottom image stays hidden while the others swing and is
								// shown again on COMPLETE.
								lastCard.setVisible(false);
								// A looping shine sprite is centred on the deck, 10 units right of
								// centre, and removed when the shuffle completes.
								final AnimatedActor fbShine = new AnimatedActor(new AnimationDrawable("cardline", Assets.getAtlas("ultimaterummy.atlas")
										.createSprites("cardline")));
								fbShine.getDrawable().setFrameDuration(0.05f);
								fbShine.getDrawable().setLoop();
								fbShine.setTouchable(Touchable.disabled);
								fbShine.setSize(198.00002f, 97.68f);
								fbShine.animate();
								fbShine.setPosition(closedDeck.getWidth() / 2 - fbShine.getWidth() / 2 + 10, closedDeck.getHeight() / 2 - fbShine.getHeight()
										/ 2);
								closedDeck.addActor(fbShine);
								// Middle, bottom and top images each play their waypoint path once
								// and repeat once after 0.05 s; bottom and top move in opposite
								// directions with an 8-unit vertical offset.
								Tween.to(middleDeck, 1, 0.3f).waypoint((value / 10), middleDeck.getY()).waypoint(middleX, middleDeck.getY())
										.waypoint((-value / 10), middleDeck.getY()).target(middleX, middleDeck.getY()).ease(TweenEquations.easeNone)
										.repeat(1, 0.05f).start(Assets.getTweenManager());
								Tween.to(bottomDeck, 1, 0.3f).waypoint(value, middleDeck.getY()).waypoint(middleX, (middleDeck.getY() + 8))
										.waypoint(-value, middleDeck.getY()).target(middleX, (middleDeck.getY() - 8)).ease(TweenEquations.easeNone)
										.setCallbackTriggers(TweenCallback.ANY).setCallback(new TweenCallback() {

											@Override
											public void onEvent(int eventType, BaseTween<?> source) {
												// START fires at the start of each of the two
												// passes, so the z-order swap runs on both: at 0.075
												// s (a quarter of 0.3) the bottom image goes above
												// the top one, and at 0.225 s (three quarters) they
												// swap back.
												if (eventType == TweenCallback.START) {
													Tween.to(dummy, 1, 0.075f).setCallbackTriggers(TweenCallback.END)
															.setCallback(new TweenCallback() {
																@Override
																public void onEvent(int eventType, BaseTween<?> source) {
																	bottomDeck.setZIndex(3);
																	topDeck.setZIndex(1);
																}
															}).start(Assets.getTweenManager());
													Tween.to(dummy, 1, 0.22500001f).setCallbackTriggers(TweenCallback.END)
															.setCallback(new TweenCallback() {
																@Override
																public void onEvent(int eventType, BaseTween<?> source) {
																	bottomDeck.setZIndex(1);
																	topDeck.setZIndex(3);
																}
															}).start(Assets.getTweenManager());
												}
												else if (eventType == TweenCallback.COMPLETE) {
													// The shine is stopped and removed before the deck
													// is rebuilt at the size passed to reshuffle, and
													// the discard button is re-evaluated for the new
													// open list.
													fbShine.reset();
													fbShine.remove();
													setClosedDeckSize(closedDeckSize);
													closedDeck.getChildren().get(0).setVisible(true);
													showDiscardButton();
												}
											}
										}).repeat(1, 0.05f).start(Assets.getTweenManager());
								Tween.to(topDeck, 1, 0.3f).waypoint(-value, middleDeck.getY()).waypoint(middleX, (middleDeck.getY() - 8))
										.waypoint(value, middleDeck.getY()).target(middleX, (middleDeck.getY() + 8)).ease(TweenEquations.easeNone)
										.repeat(1, 0.05f).start(Assets.getTweenManager());
							}
						}).start(Assets.getTweenManager());
					}
				}).start(Assets.getTweenManager());
	}

	private void createView() {
		// closedDeck is added first, so openDeck draws above it until z-indexes are changed.
		closedDeck = new Group();
		addActor(closedDeck);
		openDeck = new Group();
		addActor(openDeck);
	}

	/**
	 * Replaces any earlier joker; the new card starts face down and is passed to
	 * ViewUtils.setAlpha with 0, and it is not added to a group here, since setDeclaringPhase adds
	 * it to closedDeck when it has no parent.
	 */
	public void setJokerCard(final String card) {
		model.setJokerCard(card);
		if (jokerCard != null) {
			jokerCard.remove();
			jokerCard = null;
		}
		jokerCard = new SingleCard(new CardData(card, false), CardCategory.JOKERCARD);
		jokerCard.displayAsClosedCard();
		ViewUtils.setAlpha(jokerCard, 0);
		jokerCard.setOrigin(jokerCard.getWidth() / 2f, jokerCard.getHeight() / 2f);
	}

	/************************************* Open Card region ***********************************/
	public void addOpenCard(final String cardValue) {
		// Appends to the end of the list, which becomes the top card after the rebuild; nothing
		// happens when the list is null.
		if (model != null && model.getOpenCardsList() != null) {
			model.getOpenCardsList().add(new CardData(cardValue, false));
			refreshOpenCardView();
		}
	}

	/**
	 * Pops the top open card and rebuilds the pile; returns an empty string when the list is null
	 * or empty.
	 */
	public String getEarlyPickedCard() {
		String cardValStr = "";
		if (model != null && model.getOpenCardsList() != null && model.getOpenCardsList().size() > 0) {
			final CardData cardData = model.getOpenCardsList().remove(model.getOpenCardsList().size() - 1);
			refreshOpenCardView();
			if (cardData != null) {
				cardValStr = cardData.getCardValue();
			}
		}
		return cardValStr;
	}

	public void removeOpenCard(final String cardValue) {
		// lastIndexOf finds the topmost entry equal under CardData's equality; the view is rebuilt
		// even when no entry matched.
		final int pos = model.getOpenCardsList().lastIndexOf(new CardData(cardValue, false));
		if (pos >= 0) {
			model.getOpenCardsList().remove(pos);
		}
		refreshOpenCardView();
	}

	/**
	 * With showView false only the model changes, leaving the current cards on screen until a
	 * later refresh.
	 */
	public void setOpenCardsList(final List<CardData> openCards, boolean showView) {
		model.setOpenCardsList(openCards);
		if (showView) {
			refreshOpenCardView();
		}
	}

	/**
	 * Rebuilds openDeck from the model: each card sits at the open-deck position, raised slightly
	 * above the one below, and the pile's total height is published to GamePlayUtils.
	 */
	private void refreshOpenCardView() {
		final int totalChildren = openDeck.getChildren().size;
		// Always removes index 0, because each removal shifts the remaining children down; the
		// count is read once beforehand.
		for (int i = 0; i < totalChildren; i++) {
			final Actor child = openDeck.getChildren().get(0);
			child.remove();
		}

		final Vector2 openCardPos = GamePlayUtils.getInstance().getOpenDeckPosition();
		final Vector2 deckScale = GamePlayUtils.getInstance().deckScale();
		float currY = 0;
		// Each card is raised by 0.2% of the joker height; with a 200-high joker the offset is
		// 0.4, so five cards sit at 0, 0.4, 0.8, 1.2 and 1.6.
		final float INCREMENT = jokerCard.getHeight() * 0.002f;
		SingleCard openCard = null;
		try {
			for (final CardData cardValue : model.getOpenCardsList()) {
				// The joker flag is recomputed on every rebuild from GamePlayUtils, so entries
				// added without it are marked correctly.
				cardValue.setJoker(GamePlayUtils.getInstance().isJokerCard(cardValue.getCardValue()));
				openCard = new SingleCard(cardValue, CardCategory.OPENCARD);
				openCard.setScale(deckScale.x, deckScale.y);
				openCard.displayAsOpenCard();
				openCard.setPosition(openCardPos.x, openCardPos.y + currY);
				openCard.finalLooks();
				currY += INCREMENT;
				openDeck.addActor(openCard);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		showDiscardButton();
		if (openCard != null) {
			// Takes back the step added after the last card; in the five-card example currY goes
			// from 2.0 to 1.6, giving a height of 201.6.
			currY -= INCREMENT;
		}
		final float openDeckHeight = jokerCard.getHeight() + currY;
		GamePlayUtils.getInstance().setOpenDeckHeight(openDeckHeight);
	}

	/************************************* Closed Card region ***********************************/
	public void setClosedDeckSize(final float percent) {
		// The model size is zeroed first, then the view is always rebuilt and the model set to
		// percent by the two-argument overload.
		model.setClosedDeckSize(0);
		setClosedDeckSize(percent, true);
	}

	/**
	 * Rebuilds closedDeck as one base image plus one small image per DECK_PERCENT threshold (from
	 * index 1) that percent exceeds, and publishes the resulting height; the model size is stored
	 * even when showView is false.
	 */
	public void setClosedDeckSize(final float percent, boolean showView) {
		if (showView) {
			try {
				final int totalChild = closedDeck.getChildren().size;
				// currentIndex moves past the joker card only, so every other child is removed
				// from the same slot and the joker stays in the group.
				for (int i = 0, currentIndex = 0; i < totalChild; i++) {
					final Actor child = closedDeck.getChildren().get(currentIndex);
					if (child != jokerCard) {
						child.remove();
					}
					else {
						currentIndex++;
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			float closedDeckWidth = 0, closedDeckHeight = 0;
			// When percent does not exceed the first threshold no image is added, and the deck's
			// width and height become 0.
			if (percent > model.DECK_PERCENT[0]) {
				final Image singleCardDeck = new Image(Assets.getMainGameSkin().getDrawable("deckSingle"));
				Assets.setActorSize(singleCardDeck);
				singleCardDeck.setSize(singleCardDeck.getWidth() * 1.33f, singleCardDeck.getHeight() * 1.33f);
				closedDeck.addActor(singleCardDeck);
				// Small images stack from 3% of the base height in steps of 7.45%; for a base 100
				// high they sit at y 3, 10.45, 17.9 and so on, and the deck height ends at the top
				// of the last one.
				final float baseY = singleCardDeck.getHeight() * 0.03f, increment = singleCardDeck.getHeight() * 0.0745f;
				int baseStart = 1;
				closedDeckWidth = singleCardDeck.getWidth();
				closedDeckHeight = singleCardDeck.getHeight();

				for (int i = baseStart; i < model.DECK_PERCENT.length && model.DECK_PERCENT[i] < percent; i++) {
					final Image smallClosedDeck = new Image(Assets.getMainGameSkin().getDrawable("deckSmall"));
					Assets.setActorSize(smallClosedDeck);
					smallClosedDeck.setSize(smallClosedDeck.getWidth() * 1.33f, smallClosedDeck.getHeight() * 1.33f);
					smallClosedDeck.setX(singleCardDeck.getX());
					smallClosedDeck.setY(((i - baseStart) * increment) + baseY);
					closedDeck.addActor(smallClosedDeck);
					closedDeckHeight = smallClosedDeck.getY() + smallClosedDeck.getHeight();
				}
			}
			closedDeck.setSize(closedDeckWidth, closedDeckHeight);
			GamePlayUtils.getInstance().setClosedDeckHeight(closedDeckHeight);
		}
		model.setClosedDeckSize(percent);
	}

	public void displayCenterClosedDeck(final DeckCallback callback, final float delay) {
		// The deck is started at ViewUtils alpha 0, filled to 100 and centred; after the delay it
		// tweens toward 1 over 0.15 s, and the callback runs 0.5 s after that tween ends.
		ViewUtils.setAlpha(closedDeck, 0);
		setClosedDeckSize(100);
		final Vector2 deckPos = GamePlayUtils.getInstance().getCenterDeckPosition();
		closedDeck.setPosition(deckPos.x, deckPos.y);
		Tween.to(closedDeck, 5, 0.15f).delay(delay).target(1).setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
			@Override
			public void onEvent(int eventType, BaseTween<?> source) {
				if (callback != null) {
					Tween.to(new Image(), 4, 0.5f).setCallback(new TweenCallback() {
						@Override
						public void onEvent(int eventType, BaseTween<?> source) {
							callback.deckCallback();
						}
					}).setCallbackTriggers(TweenCallback.END).start(Assets.getTweenManager());
				}
			}
		}).start(Assets.getTweenManager());
	}

	public void hideCenterClosedDeck(final DeckCallback callback) {
		// A one-tween parallel timeline runs closedDeck toward 0 over 0.2 s and then calls back;
		// the deck is not removed or cleared.
		final Timeline tweenLine = Timeline.createParallel();
		tweenLine.push(Tween.to(closedDeck, 5, 0.2f).target(0));
		tweenLine.setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
				public void onEvent(int eventType, BaseTween<?> source) {
					if (callback != null) {
						callback.deckCallback();
					}
				}
			}).start(Assets.getTweenManager());
	}

	/******************************* Deal/DeclareDeal new round ***************************************/
	public void createOpenCardAndJoker(long tableId) {
		// Redraws without animation at the model's current closed size and with no callback.
		createOpenCardAndJoker(false, model.getClosedDeckSize(), null, tableId);
	}

	public void createOpenCardAndJoker(final boolean animate, final float closedDeckSize, final DeckCallback deckCallback, long tableId) {
		// With an empty joker value both groups are cleared and nothing else is built.
		if (model.getJokerCard().isEmpty()) {
			closedDeck.clear();
			openDeck.clear();
		}
		else if (GamePlayUtils.getInstance().isEveryonesDeclaring(tableId)) {
			// During the everyone-declaring phase the playing player gets the joker moved to the
			// centre, while others get the model and both decks cleared.
			if (GamePlayUtils.getInstance().getMyProfile().isPlayingPlayer()) {
				setDeclaringPhase(animate, deckCallback);
			}
			else {
				model.clearData();
				closedDeck.clear();
				openDeck.clear();
				showDiscardButton();
			}
		}
		else {
			// Normal deal: the closed deck is rebuilt, then the open card, then the joker;
			// listeners and the caller's callback come last, once the joker step calls back.
			setClosedDeckSize(closedDeckSize);
			createOpenCardAnimation(animate, new DeckCallback() {
				@Override
				public void deckCallback() {
					createJokerCardAnimation(animate, new DeckCallback() {
						@Override
						public void deckCallback() {
							addDeckListeners();
							if (deckCallback != null) {
								deckCallback.deckCallback();
							}
						}
					});
				}
			});
		}
	}

	/**
	 * Moves the joker to the table centre for declaring, clears the open pile and rebuilds the
	 * closed deck from the model, either at once or as two timed phases.
	 */
	private void setDeclaringPhase(boolean animate, final DeckCallback callback) {
		// Removing the listeners stops deck clicks from picking cards during declaring.
		closedDeck.clearListeners();
		openDeck.clearListeners();
		final Vector2 deckScale = GamePlayUtils.getInstance().deckScale();
		final Vector2 centerDeckPosition = GamePlayUtils.getInstance().getCenterDeckPosition();
		final float JOKERCARD_OFFSET_NEW_POSITION = -0.09f;
		// The target is made relative to closedDeck because the joker is its child, then lowered
		// by 9% of the joker height; with the centre at (500, 300), the deck at (450, 280) and a
		// 200-high joker it becomes (50, 2).
		centerDeckPosition.x -= closedDeck.getX();
		centerDeckPosition.y -= closedDeck.getY();
		centerDeckPosition.y += JOKERCARD_OFFSET_NEW_POSITION * jokerCard.getHeight();
		if (!jokerCard.hasParent()) {
			closedDeck.addActor(jokerCard);
		}
		if (!animate) {
			model.clearData(false);
			refreshOpenCardView();
			setClosedDeckSize(model.getClosedDeckSize());
			jokerCard.displayAsOpenCard();
			jokerCard.setRotation(0f);
			jokerCard.setPosition(centerDeckPosition.x, centerDeckPosition.y);
			jokerCard.setScale(deckScale.x, deckScale.y);
			jokerCard.setCenterDeckLook();
			if (callback != null) {
				callback.deckCallback();
			}
		}
		else {
			// First phase: every non-joker child of closedDeck and openDeck tween toward 0 over
			// 0.3 s together; when openDeck's tween ends the model is cleared, both decks rebuilt
			// and openDeck set back to alpha 1.
			final Timeline tweenLine = Timeline.createSequence();
			tweenLine.beginParallel();
			for (final Actor child : closedDeck.getChildren()) {
				if (child != jokerCard) {
					tweenLine.push(Tween.to(child, 5, 0.3f).target(0));
				}
			}
			tweenLine.push(Tween.to(openDeck, 5, 0.3f).target(0).setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
					@Override
					public void onEvent(int eventType, BaseTween<?> source) {
						model.clearData(false);
						refreshOpenCardView();
						setClosedDeckSize(model.getClosedDeckSize());
						showDiscardButton();
						ViewUtils.setAlpha(openDeck, 1);
					}
				}));
			tweenLine.end();
			// Second phase: the joker tweens toward 0 on type 4, toward centerDeckPosition, and to
			// the deck scale over 0.5 s, while a 0.25 s timer applies the centre look halfway
			// through.
			tweenLine.beginParallel();
			tweenLine.push(Tween.to(jokerCard, 4, 0.5f).target(0));
			tweenLine.push(Tween.to(jokerCard, 1, 0.5f).target(centerDeckPosition.x, centerDeckPosition.y));
			tweenLine.push(Tween.to(jokerCard, 3, 0.5f).target(deckScale.x, deckScale.y));
			tweenLine.push(Tween.to(new Image(), 1, 0.25f).target(0, 0).setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
					@Override
					public void onEvent(int eventType, BaseTween<?> source) {
						jokerCard.setCenterDeckLook();
					}
				}));
			tweenLine.start(Assets.getTweenManager());
		}
	}

	// Private methods
	private void createOpenCardAnimation(boolean animate, final DeckCallback callback) {
		// Without animation the pile is rebuilt and the callback run only when a callback is
		// given; with animation only the first model entry is shown, so the list must not be
		// empty.
		openDeck.clear();
		if (!animate) {
			if (callback != null) {
				refreshOpenCardView();
				callback.deckCallback();
			}
		}
		else {
			closedDeck.setZIndex(0);
			final Vector2 openCardPos = GamePlayUtils.getInstance().getOpenDeckPosition();
			final Vector2 deckScale = GamePlayUtils.getInstance().deckScale();
			final Vector2 centerDeckPos = GamePlayUtils.getInstance().getCenterDeckPosition();
			final float closedDeckHeight = GamePlayUtils.getInstance().getClosedDeckHeight();
			// 1st open card flip animate
			CardData cardValue = model.getOpenCardsList().get(0);
			cardValue.setJoker(false);
			final SingleCard openCard = new SingleCard(cardValue, CardCategory.OPENCARD);
			openCard.setScale(deckScale.x, deckScale.y);
			openCard.displayAsClosedCard();
			// The card starts face down near the top of the closed deck, at the centre position
			// plus the deck height minus 72% of the card height.
			openCard.setPosition(centerDeckPos.x, centerDeckPos.y + closedDeckHeight - (openCard.getHeight() * 0.72f));
			openCard.setAnimationValues(40, openCardPos.x, openCardPos.y);
			openDeck.addActor(openCard);
			Tween.to(openCard, 9, 1f).target(openCardPos.x, openCardPos.y).setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
					@Override
					public void onEvent(int eventType, BaseTween<?> source) {
						// Snaps to the exact open-deck position before flipping face up with a
						// sound; the callback waits for the flip to finish.
						openCard.setPosition(openCardPos.x, openCardPos.y);
						openCard.flipToOpenCard(1f, 0f, new FlipCompleteCallback() {
							@Override
							public void flipComplete() {
								if (callback != null) {
									callback.deckCallback();
								}
							}
						}, true, "hand_card_flip.mp3");
					}
				}).start(Assets.getTweenManager());
		}
	}

	/**
	 * Creates the joker from the model's value, tucks it under the closed deck, and turns it face
	 * up, rotated 90 degrees and narrowed to 75% width; the closed deck then moves to its final
	 * position.
	 */
	private void createJokerCardAnimation(final boolean animate, final DeckCallback callback) {
		openDeck.setZIndex(0);
		final Vector2 deckScale = GamePlayUtils.getInstance().deckScale();
		final Vector2 closedDeckPos = GamePlayUtils.getInstance().getClosedDeckPosition();

		if (jokerCard != null) {
			jokerCard.remove();
			jokerCard = null;
		}
		if (model.getJokerCard() != null && !model.getJokerCard().isEmpty()) {
			final CardData cardValue = new CardData(model.getJokerCard(), true);
			jokerCard = new SingleCard(cardValue, CardCategory.JOKERCARD);
			jokerCard.setScale(deckScale.x, deckScale.y);
			jokerCard.displayAsClosedCard();
			// For a 200-high card the joker rests at y -17 and ends at x -45 (22.5% of the height)
			// inside closedDeck.
			final float jokerCardYPos = -jokerCard.getHeight() * 0.085f;
			jokerCard.setPosition(0, jokerCardYPos);
			jokerCard.setOrigin(Align.center);
			// Inserted at child index 2, so it draws among the deck images rather than on top of
			// them.
			closedDeck.addActorAt(2, jokerCard);

			final float JOKERCARD_ROTATED_ANGLE = 90f;
			final float JOKERCARD_FINAL_SCALE_X = 0.75f;
			final float JOKERCARD_FINAL_POSITION = -jokerCard.getHeight() * 0.225f;
			// Landing point in closedDeck's current coordinates: with the deck at x 500,
			// closedDeckPos.x 200 and a final x of -45 it is -345, world x 155. In the last phase
			// the deck moves to 200 while the joker moves to -45, so its world x stays 155.
			final float JOKERCARD_ANIMATE_FINAL_POSITION = closedDeckPos.x + JOKERCARD_FINAL_POSITION - closedDeck.getX();
			final float JOKERCARD_COME_OUT_X = jokerCard.getWidth();
			if (!animate) {
				jokerCard.setZIndex(0);
				jokerCard.displayAsOpenCard();
				jokerCard.setPosition(JOKERCARD_FINAL_POSITION, jokerCardYPos);
				jokerCard.setScale(JOKERCARD_FINAL_SCALE_X, deckScale.y);
				jokerCard.setRotation(JOKERCARD_ROTATED_ANGLE);
				jokerCard.finalLooks();
				closedDeck.setPosition(closedDeckPos.x, closedDeckPos.y);
				ViewUtils.setAlpha(closedDeck, 1);
				if (callback != null) {
					callback.deckCallback();
				}
			}
			else {
				final Timeline tweenLine = Timeline.createSequence();
				// The sequence slides the card out to one card width, then runs the travel, the
				// 0.5 s delayed width and rotation tweens and the flip together, then moves joker
				// and deck together.
				tweenLine.push(Tween.to(jokerCard, 1, 0.3f).target(JOKERCARD_COME_OUT_X, jokerCardYPos).setCallbackTriggers(TweenCallback.END)
						.setCallback(new TweenCallback() {
							@Override
							public void onEvent(int eventType, BaseTween<?> source) {
								jokerCard.setAnimationValues(100, JOKERCARD_ANIMATE_FINAL_POSITION, jokerCard.getY());
								jokerCard.setZIndex(100);
							}
						}));

				tweenLine.beginParallel();
				tweenLine.push(Tween.to(jokerCard, 9, 1f).target(JOKERCARD_ANIMATE_FINAL_POSITION, jokerCard.getY())
						.setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
							@Override
							public void onEvent(int eventType, BaseTween<?> source) {
								jokerCard.setY(jokerCardYPos);
							}
						}));
				tweenLine.push(Tween.to(jokerCard, 3, 0.5f).target(JOKERCARD_FINAL_SCALE_X, jokerCard.getScaleY()).delay(0.5f));
				// A zero-length tween starts the flip at the beginning of the parallel block; the
				// open pile is rebuilt and the joker's final look applied only when the flip
				// completes.
				tweenLine.push(Tween.to(new Image(), 1, 0).target(0, 0).setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
								@Override
								public void onEvent(int eventType, BaseTween<?> source) {
									jokerCard.flipToOpenCard(1f, 0f, 0, new FlipCompleteCallback() {
												@Override
												public void flipComplete() {
													refreshOpenCardView();
													jokerCard.finalLooks();
												}
											}, true, "hand_card_flip.mp3");
								}
							}));
				tweenLine.push(Tween.to(jokerCard, 4, 0.5f).target(JOKERCARD_ROTATED_ANGLE).delay(0.5f));
				tweenLine.end();
				tweenLine.beginParallel();
				tweenLine.push(Tween.to(jokerCard, 1, 0.5f).target(JOKERCARD_FINAL_POSITION, jokerCardYPos));
				tweenLine.push(Tween.to(closedDeck, 1, 0.5f).target(closedDeckPos.x, closedDeckPos.y).setCallbackTriggers(TweenCallback.START)
						.setCallback(new TweenCallback() {
							@Override
							public void onEvent(int eventType, BaseTween<?> source) {
								Assets.playSound("closed_deck_anim.mp3");
							}
						}));
				tweenLine.end();
				tweenLine.setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
						@Override
						public void onEvent(int eventType, BaseTween<?> source) {
							if (callback != null) {
								callback.deckCallback();
							}
						}
					}).start(Assets.getTweenManager());
			}
		}
		else {
			// With no joker value the callback runs at once.
			callback.deckCallback();
		}
	}

	private void addDeckListeners() {
		// Existing listeners are cleared first, so repeated deals do not stack duplicate handlers;
		// the current controller must be a GamePlayScreenController for the cast in each handler.
		openDeck.clearListeners();
		openDeck.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				((GamePlayScreenController) GlobalData.getInstance().getCurrController()).pickACard(true, false);
			}
		});

		closedDeck.clearListeners();
		closedDeck.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				((GamePlayScreenController) GlobalData.getInstance().getCurrController()).pickACard(false, false);
			}
		});
	}

	// Getter & Setter
	public boolean hasOpenDeck() {
		// True only when openDeck is on the stage tree and has at least one card.
		return (openDeck != null && openDeck.hasParent() && openDeck.hasChildren());
	}

	public void pickingACard(boolean isOpenCard) {
		// Starts the pending-pick state; act shows the loader at the chosen deck once it lasts one
		// second.
		pickCardType = (isOpenCard ? PICKED_OPEN_DECK : PICKED_CLOSED_DECK);
	}

	public void clearLoading() {
		pickCardType = NOT_PICKED;
	}

	public void clearDeck() {
		// Resets the pick state, both groups and the model, hides the discard button for the empty
		// list, and dismisses any open popup.
		pickCardType = NOT_PICKED;
		openDeck.clear();
		closedDeck.clear();
		model.clearData();
		showDiscardButton();
		if (discardViewPopup != null) {
			discardViewPopup.dismiss();
		}
	}

	public void showDiscardButton() {
		boolean isDiscardBtnVisible = false;
		// The button shows only with two or more open cards, and stays hidden for a null list.
		if (model != null && model.getOpenCardsList() != null && model.getOpenCardsList().size() > 1) {
			isDiscardBtnVisible = true;
		}
		discardBtn.setVisible(isDiscardBtnVisible);
	}

	/************************************ Pick Card Loading Region ********************************************/
	@Override
	public void act(float delta) {
		// With a pending pick the timer accumulates; at about 60 frames per second the loader
		// appears after roughly 60 frames, and once it is reset the loader is removed on the next
		// frame.
		super.act(delta);
		if (pickCardType != NOT_PICKED) {
			pickCardTimer += delta;
			if (pickCardTimer >= 1) {
				showLoadingAnimation();
			}
		}
		else {
			pickCardTimer = 0;
			removeLoadingAnimation();
		}
	}

	private void showLoadingAnimation() {
		if (pickCardProcessing == null) {
			final Vector2 deckScale = GamePlayUtils.getInstance().deckScale();
			// The loader covers one card: the joker width by the joker height times the vertical
			// deck scale, at the open or closed deck position for the pick type.
			final float windowWidth = jokerCard.getWidth() * 1f;
			final float windowHeight = (jokerCard.getHeight() * 1f) * deckScale.y;
			final float loaderSize = 0.4f;
			pickCardProcessing = new CustomProcessing(windowWidth, windowHeight, loaderSize, false);
			final Vector2 pickPosition;
			if (pickCardType == PICKED_OPEN_DECK) {
				pickPosition = GamePlayUtils.getInstance().getOpenDeckPosition();
			}
			else {
				pickPosition = GamePlayUtils.getInstance().getClosedDeckPosition();
			}
			pickCardProcessing.setPosition(pickPosition.x, pickPosition.y);
			pickCardProcessing.startAnimation();
			addActor(pickCardProcessing);
		}
	}

	private void removeLoadingAnimation() {
		// Stops and empties the loader before detaching it, and nulls the field so the next pick
		// creates a new one.
		if (pickCardProcessing != null) {
			pickCardProcessing.clearAnimation();
			pickCardProcessing.clear();
			pickCardProcessing.remove();
			pickCardProcessing = null;
		}
	}

	// Arrow Animation
	private void showArrowAnimation() {
		// Needs glowCardOpen and glowCardClose to be set, as showPickCardGlow does before calling
		// here; earlier arrows are removed first so only one pair exists.
		if (!GamePlayUtils.getInstance().isBetsRummy()) {
			removeArrowAnimation();

			//Open Deck Arrow Animation 
			openDeckArrow = new Image(Assets.getMainGameSkin().getDrawable("arrow_top"));
			Assets.setActorSize(openDeckArrow);
			// Each arrow is centred over its glow card, shifted 3 units left for the open deck and
			// 3 right for the closed deck, and overlaps the card top by 55% or 70% of its own
			// height.
			openDeckArrow.setPosition((glowCardOpen.getX() + ((glowCardOpen.getWidth() / 2f) - (openDeckArrow.getWidth() / 2f)) - 3),
					(float) ((glowCardOpen.getY() + glowCardOpen.getHeight()) - (openDeckArrow.getHeight() * 0.55)));
			addActor(openDeckArrow);

			// Closed Deck Arrow Animation
			closedDeckArrow = new Image(Assets.getMainGameSkin().getDrawable("arrow_top"));
			Assets.setActorSize(closedDeckArrow);
			closedDeckArrow.setPosition((glowCardClose.getX() + ((glowCardClose.getWidth() / 2f) - (closedDeckArrow.getWidth() / 2f)) + 3),
					(float) ((glowCardClose.getY() + glowCardClose.getHeight()) - (closedDeckArrow.getHeight() * 0.7)));
			// The closed arrow is a child of closedDeck, so its position is in the same local
			// coordinates as glowCardClose.
			closedDeck.addActor(closedDeckArrow);
			// Each arrow bobs 55 units down and back without end, since repeatYoyo is given -1.
			Tween.to(openDeckArrow, 1, 0.5f).target(openDeckArrow.getX(), openDeckArrow.getY() - 55).ease(TweenEquations.easeNone).repeatYoyo(-1, 0)
					.start(Assets.getTweenManager()).setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
						@Override
						public void onEvent(int eventType, BaseTween<?> source) {

						}
					}).start(Assets.getTweenManager());

			Tween.to(closedDeckArrow, 1, 0.5f).target(closedDeckArrow.getX(), closedDeckArrow.getY() - 55).ease(TweenEquations.easeNone).repeatYoyo(-1, 0)
					.start(Assets.getTweenManager()).setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
						@Override
						public void onEvent(int eventType, BaseTween<?> source) {

						}
					}).start(Assets.getTweenManager());

		}
	}

	public void removeArrowAnimation() {
		// Detaches the arrows but keeps the fields, so a later call is harmless.
		if (openDeckArrow != null)
			removeActor(openDeckArrow);
		if (closedDeckArrow != null)
			closedDeck.removeActor(closedDeckArrow);
	}

	public void showPickCardGlow(final long delay) {

		// Only a playing player outside bets rummy sees the glow; any previous glow is removed
		// first, and the delay is in milliseconds for java.util.Timer.
		if (GamePlayUtils.getInstance().getMyProfile().isPlayingPlayer() && !GamePlayUtils.getInstance().isBetsRummy()) {
			removePickCardGlow();
			// The Timer's thread hands the glow to the render thread after delay milliseconds.
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					// Actor changes run through postRunnable so they happen on the render thread,
					// not the Timer's thread.
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							if (openDeck.hasChildren() && openDeck != null) {
								// Open Card Glow
								glowCardOpen = ((SingleCard) openDeck.getChildren().get(openDeck.getChildren().size - 1));
								glowCardOpen.addGlow();
								glowCardOpen.setOpenCardLook();
								glowCardOpen.setPosition(glowCardOpen.getX(), glowCardOpen.getY());
								glowCardOpen.animateGlow();

								// Closed Card Glow
								glowCardClose = new SingleCard(new CardData("1s", false));
								glowCardClose.displayAsClosedCard();
								glowCardClose.addGlow();
								glowCardClose.setClosedDeckLook();
								Vector2 deckScale = GamePlayUtils.getInstance().closedDeckScale();
								glowCardClose.setScale(deckScale.x, deckScale.y);
								// The glow card sits at the top of the closed deck: with a deck
								// 120 high, a card 100 high and a 0.8 scale its y is 40.
								glowCardClose.setPosition(glowCardClose.getX(), GamePlayUtils.getInstance().getClosedDeckHeight() - glowCardClose.getHeight()
										* deckScale.y);
								closedDeck.addActor(glowCardClose);
								glowCardClose.animateGlow();
								if (GamePlayUtils.getInstance().getMyProfile().isPlayingPlayer()) {
									showArrowAnimation();
								}
							}
						}
					});
				}
			},delay);
		}
	}

	public void removePickCardGlow() {
		// Nothing is removed unless the open pile has cards; the open card only loses its glow,
		// while the closed glow card is also detached from closedDeck.
		if (openDeck.hasChildren()) {
			if (glowCardOpen != null) {
				glowCardOpen.removeGlow();
			}
			if (glowCardClose != null) {
				glowCardClose.removeGlow();
				closedDeck.removeActor(glowCardClose);
			}
			removeArrowAnimation();
		}
	}

}
