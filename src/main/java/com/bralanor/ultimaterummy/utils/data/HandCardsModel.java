/*
 * Keeps a player's hand as an ordered list of card groups, and keeps it normalized, scored and
 * saved after every change. Mutators such as addNewCard, discard, groupSelectedCards and sortCards
 * edit the groups and then call refreshCardsList. refreshCardsList drops empty groups, gathers
 * lone cards into one trailing group, moves a listener-less card to the last group, and usually
 * runs prepareValidSets. prepareValidSets marks groups as pure sequences, joker sequences or sets
 * and sums the points of unmarked cards. Unless the model is a tutorial view, it pushes that score
 * to the player profile and local storage. Flat card indexes and x positions map onto the groups
 * through getCardIndex, getCardAtIndex and the card gap.
 */
package com.bralanor.ultimaterummy.utils.data;

import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.ultimaterummy.screens.components.MultipleTables.MultipleTables;
import com.bralanor.ultimaterummy.screens.components.handcards.SingleCard;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HandCardsModel {

  /**
   * Width of the lane the cards are spread across; together with CARD_START_X, the x of the first
   * card, it lets getCardGap and the previous/next lookups turn x positions into flat indexes.
   */
  public final float CARDS_AREA = 1123.2001F;
  public final float CARD_START_X = 14.399963F;
  /**
   * Groups in display order. A refresh replaces this with a fresh list, so a reference returned by
   * getHandCards no longer reflects the hand after a refresh.
   */
  private List<List<SingleCard>> currentHandCards = new ArrayList<List<SingleCard>>();
  private int totalCards = 0;
  /**
   * Never shown; only its width is read, as the width of one card for spacing.
   */
  private SingleCard dummyCard = null;
  /**
   * Order of the suit groups built by sortCards, matched against the last character of each card
   * value.
   */
  private final String[] SUIT_ORDER = new String[] {"s", "h", "c", "d", "j"};
  /**
   * Indexed like currentHandCards as of the last prepareValidSets; a refresh without validation
   * keeps the old arrays, whose length may then differ from the group count.
   */
  private boolean[] validGroups = null, newValidGroups = null;
  private int currentHandScore = 0;
  private boolean isTutorialView = false;
  private long tableID = 0;
  /**
   * Valid groups from the previous validation, used to flag groups that have just become valid;
   * emptied whenever the cards are replaced or cleared.
   */
  private List<List<SingleCard>> previousValidSets = new ArrayList<List<SingleCard>>();
  private boolean isCreatedForMultiTable = false;
  /**
   * Mirrors the hand score, set by prepareValidSets only when isCreatedForMultiTable is true, or
   * through the setter.
   */
  private int inActiveMiniTableScore = 0;

  public HandCardsModel(boolean isTutorial) {
    isTutorialView = isTutorial;
    // Built from a fixed card value only to measure card width, and hidden so it never appears.
    dummyCard = new SingleCard(new CardData("2s", false));
    dummyCard.setVisible(false);
  }

  public void setTableId(long id) {
    tableID = id;
  }

  /**
   * Method sets the received hand cards to registry
   */
  public void setNewCards(List<List<SingleCard>> newHandCards, long tableId) {
    // Old valid sets refer to the previous hand, so every valid group in the new hand will be
    // flagged as new.
    previousValidSets.clear();

    if (newHandCards != null) {
      // Keeps the caller's list object itself until the next refresh replaces it.
      currentHandCards = newHandCards;
      totalCards = 0;

      for (List<SingleCard> groups : newHandCards) {
        totalCards += groups.size();
      }
    } else {
      clearCards();
    }

    // More than 13 cards is reported as a picked card for the given id; that id is not stored in
    // tableID.
    if (!isTutorialView)
      GamePlayUtils.getInstance().setCardPicked(tableId, totalCards > 13 ? true : false);
  }

  public void clearCards() {
    // Inner lists are emptied, not just dropped, so any other holder of those group lists sees
    // them empty.
    for (List<SingleCard> groups : currentHandCards) groups.clear();

    totalCards = 0;
    currentHandCards.clear();
    previousValidSets.clear();
  }

  public List<List<SingleCard>> getHandCards() {
    return currentHandCards;
  }

  /**
   * Returns the hand cards data in string indicating Rank&Suit (Example : 2s = Two Of Spades)
   */
  public List<List<String>> getHandCardsData(SingleCard exception) {
    List<List<String>> groupedCards = new ArrayList<List<String>>();

    for (List<SingleCard> groups : currentHandCards) {
      List<String> cardGroup = new ArrayList<String>();

      for (SingleCard singleCard : groups) {
        // Identity check: only that card object is skipped; passing null keeps every card.
        if (singleCard != exception)
          cardGroup.add(singleCard.getCardValue());
      }
      // Groups left empty by the skip are omitted, so group positions here can differ from
      // currentHandCards.
      if (!cardGroup.isEmpty())
        groupedCards.add(cardGroup);
    }

    return groupedCards;
  }

  /**
   * Adds the new received card to the end
   */
  public void addNewCard(SingleCard newCard) {
    List<SingleCard> newCardList = new ArrayList<SingleCard>();
    // Throws when the hand has no groups, so at least one group must exist.
    List<SingleCard> lastList = currentHandCards.get(currentHandCards.size() - 1);

    // A last group of three or more cards stays intact and the card starts its own group, which
    // refresh then moves into the trailing single-card group. A last group of up to two cards
    // takes the card directly.
    if (lastList.size() > 2)
      currentHandCards.add(newCardList);
    else
      newCardList = lastList;

    newCardList.add(newCard);

    // Validation runs only when the new card reports isOpenCard; the list is normalized and saved
    // either way.
    refreshCardsList(newCard.isOpenCard());
  }

  /**
   * Removed the discarded card and updates depending system accordingly
   */
  public void discard(SingleCard singleCard) {
    // The emptied group, if any, stays until the refresh drops it.
    removeFromCardsList(singleCard);
    refreshCardsList();
  }

  /**
   * Returns the single card by passing the card-value details
   */
  public SingleCard getSingleCard(String cardValue) {
    // Null or empty values return null without scanning.
    if (cardValue != null) {
      if (!cardValue.isEmpty()) {
        for (List<SingleCard> group : currentHandCards) {
          for (SingleCard card : group) {
            if (card.getCardValue().equals(cardValue))
              return card;
          }
        }
      }
    }
    return null;
  }

  /**
   * Removes selected cards from their source place and add them as new group's at starting of lane
   */
  public void groupSelectedCards(List<SingleCard> selectedCards) {
    // An empty selection changes nothing and skips the refresh.
    if (selectedCards.size() > 0) {
      for (SingleCard singleCard : selectedCards) {
        // Removals can leave empty groups behind; refresh drops them and copies the new front
        // group, so the caller's list object is not kept.
        removeFromCardsList(singleCard);
      }

      currentHandCards.add(0, selectedCards);
      refreshCardsList();
    }
  }

  /**
   * Removes selected cards from their source place and add them into respective places
   */
  public void groupSelectedCards(List<SingleCard> selectedCards, int groupIndex) {
    // groupIndex stays valid in the loop because removing cards never removes a group; groups are
    // only dropped during refresh. A card already in the target group moves to its end.
    if (selectedCards.size() > 0) {
      for (SingleCard singleCard : selectedCards) {
        removeFromCardsList(singleCard);
        currentHandCards.get(groupIndex).add(singleCard);
      }

      refreshCardsList();
    }
  }

  public void refreshCardsList() {
    refreshCardsList(true);
  }

  /**
   * Refresh method helpful to update the card-list status as per sequence/set/invalid declarations and assign them to
   * their respective groups
   */
  public void refreshCardsList(boolean validateSets) {
    // Groups of two or more are kept in order as fresh copies, empty groups vanish, and each
    // one-card group is merged, in order, into one group appended last. Example:
    // [[3h,4h,5h],[9c],[],[Ks],[2d,2s]] becomes [[3h,4h,5h],[2d,2s],[9c,Ks]].
    List<SingleCard> individualCardsGroup = new ArrayList<SingleCard>();
    List<List<SingleCard>> totalCardsList = new ArrayList<List<SingleCard>>();

    totalCards = 0;
    for (List<SingleCard> groups : currentHandCards) {
      totalCards += groups.size();

      if (groups.size() < 2) {
        if (groups.size() == 1)
          individualCardsGroup.add(groups.get(0));
      } else {
        List<SingleCard> cardGroup = new ArrayList<SingleCard>();

        for (SingleCard eachCard : groups)
          cardGroup.add(eachCard);

        totalCardsList.add(cardGroup);
      }
    }

    currentHandCards = totalCardsList;

    if (individualCardsGroup.size() > 0) {
      currentHandCards.add(individualCardsGroup);
    }

    int lastGroupIndex = currentHandCards.size() - 1;
    // Scanning from the last group back, the first card found with no listeners moves to the end
    // of the last group; at most one card moves per refresh.
    if (!isTutorialView && lastGroupIndex >= 0) {
      List<SingleCard> lastGroup = currentHandCards.get(lastGroupIndex);
      int totalGroups = currentHandCards.size();
      boolean shiftedNonHandlingCard = false;

      for (int j = totalGroups - 1; j >= 0; j--) {
        shiftedNonHandlingCard = false;

        List<SingleCard> currentGroup = currentHandCards.get(j);
        int currentGroupSize = currentGroup.size();

        for (int i = 0; i < currentGroupSize; i++) {
          SingleCard nonHandlingCard = currentGroup.get(i);

          if (nonHandlingCard.getListeners().size == 0) {
            // The loop breaks right after this removal, so the stale currentGroupSize bound is
            // never used again.
            currentGroup.remove(nonHandlingCard);
            lastGroup.add(nonHandlingCard);
            shiftedNonHandlingCard = true;
            break;
          }
        }

        if (shiftedNonHandlingCard)
          break;
      }
    }

    // Skipping validation leaves validGroups, the score and the new-set flags as computed before.
    if (validateSets)
      prepareValidSets();

    // Card values of all groups are saved after every refresh, validated or not.
    if (!isTutorialView)
      GamePlayUtils.getInstance().saveCardsList(getHandCardsData(null), tableID);
  }

  public void setIsCreatedForMultiTable(boolean isCreatedForMultiTable) {
    this.isCreatedForMultiTable = isCreatedForMultiTable;
  }

  /**
   * Method prepare refreshed valid group indexes
   */
  private void prepareValidSets() {
    boolean hasFirstSequence = false, hasSecondSequence = false;
    // A view over the whole list, not a copy.
    List<List<SingleCard>> cardsList = currentHandCards.subList(0, currentHandCards.size());

    validGroups = new boolean[cardsList.size()];
    newValidGroups = new boolean[cardsList.size()];

    List<List<SingleCard>> currentValidSets = new ArrayList<List<SingleCard>>();

    // Each pass marks at most one group, so n groups allow up to n passes. Pass 0 accepts only a
    // pure sequence, pass 1 also a joker sequence, and pass 2 onward also a set. Example: [pure
    // run, joker run, set] gets one group marked per pass, in that order.
    for (int iteration = 0; iteration < cardsList.size(); iteration++) {
      for (int i = 0; i < cardsList.size(); i++) {
        List<SingleCard> group = cardsList.get(i);

        if (group.size() >= 3 && !validGroups[i]) {
          if (isPureSequence(group)) {
            // a further pure sequence also counts as the second sequence
            hasSecondSequence = hasFirstSequence;
            hasFirstSequence = true;
            validGroups[i] = true;

            break;
          } else if (iteration > 0) {
            if (isSecondSequence(group)) {
              hasSecondSequence = true;
              validGroups[i] = true;

              break;
            } else
              if (iteration > 1 && isSet(group)) {
              validGroups[i] = true;
              break;
            }
          }
        }
      }

      // Marking stops when the first pass finds no pure sequence, or when a later pass ends
      // without a second sequence, so sets only count once both sequences exist.
      if (!hasFirstSequence || (iteration > 0 && !hasSecondSequence))
        break;
    }

    // Sum of getCardCount over every unmarked group, the trailing single-card group included.
    currentHandScore = 0;

    for (int i = 0; i < cardsList.size(); i++) {
      List<SingleCard> currentGroup = cardsList.get(i);

      if (!validGroups[i]) {
        for (SingleCard card : currentGroup) {
          currentHandScore += card.getCardCount();
        }
      } else {
        currentValidSets.add(currentGroup);

        // Flagged new unless some group valid in the previous validation shares more than two
        // cards with it.
        if (isNewValidSet(currentGroup))
          newValidGroups[i] = true;
      }
    }

    // Replaced only after the loop, so isNewValidSet compares against the previous result.
    previousValidSets = currentValidSets;

    // A hand summing to 95 scores 80.
    if (currentHandScore > 80)
      currentHandScore = 80;

    if (!isTutorialView) {
      // Any exception from the profile, table or storage calls is printed and swallowed;
      // currentHandScore is already set by then.
      try {
        GamePlayUtils.getInstance().getMyProfile().setMyScore(currentHandScore, hasFirstSequence, hasSecondSequence);
        // Stored per tableID only when a mini table exists for the currently active table id.
        if (MultipleTables.getInstance().getMiniTableByTableId(MultipleTables.getInstance().getCurrentlyActiveTableId()) != null)
          LocalStorageUtility.storeLocally("miscellaneousGroup", "miniTableScore" + tableID, currentHandScore);

        if (isCreatedForMultiTable)
          setInActiveMiniTableScore(currentHandScore);

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public int getCurrentHandScore() {
    return currentHandScore;
  }

  public int getInActiveMiniTableScore() {
    return inActiveMiniTableScore;
  }

  public void setInActiveMiniTableScore(int score) {
    inActiveMiniTableScore = score;
  }

  /**
   * Example: previous valid [4s,5s,6s] and now [4s,5s,6s,7s] share three cards, so the group is
   * not new.
   */
  private boolean isNewValidSet(List<SingleCard> group) {
    boolean isNew = true;
    int totalPreviousGroups = previousValidSets.size();

    for (int i = 0; i < totalPreviousGroups; i++) {
      List<SingleCard> previousValid = previousValidSets.get(i);
      int currentMatchCount = 0;
      int totalSingleCards = previousValid.size();

      for (int j = 0; j < totalSingleCards; j++) {
        if (group.contains(previousValid.get(j)))
          currentMatchCount++;
      }

      if (currentMatchCount > 2) {
        isNew = false;
        break;
      }
    }

    return isNew;
  }

  /**
   * All cards must share one suit value, jokers included, and form a run with no jokers allowed to
   * fill gaps.
   */
  private boolean isPureSequence(List<SingleCard> group) {
    boolean isPure = false;
    String currentSuit = "";
    List<SingleCard> suitList = new ArrayList<SingleCard>();

    for (SingleCard card : group) {
      if (currentSuit.isEmpty())
        currentSuit = card.getCardSuit();
      else if (!currentSuit.equals(card.getCardSuit())) {
        return isPure;
      }

      suitList.add(card);
    }

    isPure = hasSequence(suitList, 0);
    return isPure;
  }

  private boolean isSecondSequence(List<SingleCard> group) {
    String currentSuit = "";
    int totalJokers = 0;
    List<SingleCard> suitList = new ArrayList<SingleCard>();

    // The suit comes from the first non-joker; jokers skip the suit check and are counted as gap
    // fillers.
    for (SingleCard card : group) {
      if (currentSuit.isEmpty()) {
        if (!card.isJoker())
          currentSuit = card.getCardSuit();
      } else if (!currentSuit.equals(card.getCardSuit()) && !card.isJoker())
        return false;

      if (card.isJoker()) {
        totalJokers++;
      } else
        suitList.add(card);
    }

    return hasSequence(suitList, totalJokers);
  }

  /**
   * Sorts suitList ascending and checks consecutive numbers, spending a joker for each missing
   * number; unused jokers do not fail it, and fewer than two cards returns true. When the lowest
   * card is an ace, a second try drops the leading ace and appends 14, counting it high.
   */
  private boolean hasSequence(List<SingleCard> suitList, int totalJokers) {
    boolean sequence = true;

    if (suitList.size() >= 2) {
      int variations = 2;
      Collections.sort(suitList, groupSorting);

      int variable = suitList.get(0).getCardNumber();

      // an ace can also be placed after the king
      if (variable != 1)
        variations--;

      for (int i = 0; i < variations; i++) {
        variable = suitList.get(i).getCardNumber();
        int jokerUsed = 0;
        List<Integer> variation = new ArrayList<Integer>();

        for (int j = i; j < suitList.size(); j++)
          variation.add(suitList.get(j).getCardNumber());

        // Example: A,Q,K sorts to 1,12,13, fails from 1, then 12,13,14 passes.
        if (i > 0)
          variation.add(14);

        sequence = true;
        for (int j = 0; j < variation.size(); j++) {
          // On a gap the joker takes the expected number and the same position is checked again.
          // Example: 4,5,7 with one joker: 6 is missing, the joker covers it, then 7 matches.
          if (variable + j != variation.get(j)) {
            if (jokerUsed < totalJokers) {
              jokerUsed++;
              variable++;
              j--;
            } else {
              sequence = false;
              break;
            }
          }
        }

        if (sequence)
          return sequence;
      }

    }

    return sequence;
  }

  private boolean isSet(List<SingleCard> group) {
    boolean isValid = false;

    // Only three or four cards. Every non-joker must share one number and no suit may repeat,
    // while jokers fill any slot. Example: 8h,8c plus a joker passes; 8h,8h,8c fails on the
    // repeated suit.
    if (group.size() == 3 || group.size() == 4) {
      int currentNumber = 0;
      String suits = "";

      for (SingleCard card : group) {
        if (!card.isJoker()) {
          if (currentNumber == 0)
            currentNumber = card.getCardNumber();
          else if (currentNumber != card.getCardNumber() ||
              suits.contains(card.getCardSuit()))
            return isValid;

          suits = suits + card.getCardSuit();
        }
      }

      return true;
    }

    return isValid;
  }

  public boolean isValidSet(int groupIndex) {
    // Only the upper bound is checked; returns false before any validation or past the end.
    return (validGroups != null && validGroups.length > groupIndex) ? validGroups[groupIndex] : false;
  }

  public boolean isNewValidSet(int groupIndex) {
    boolean isNew;
    if (newValidGroups != null && newValidGroups.length > groupIndex) {
      isNew = newValidGroups[groupIndex];
      // Reading clears the flag, so a newly valid group reports true only once.
      newValidGroups[groupIndex] = false;
    } else {
      isNew = false;
    }
    return isNew;
  }

  public int getTotalCards() {
    return totalCards;
  }

  /**
   * Returns the corelated index of single card which is important while performing placeIndex specific operations
   */
  public int getCardIndex(SingleCard singleCard) {
    // Flat position across groups in order; a card not in the hand yields the total card count.
    // Example: group sizes [3,4] and the second card of the second group give 3 + 1 = 4.
    int index = 0;

    for (List<SingleCard> groups : currentHandCards) {
      if (groups.contains(singleCard)) {
        index += groups.indexOf(singleCard);
        break;
      } else
        index += groups.size();
    }

    return index;
  }

  /**
   * Inverse of getCardIndex, returning null past the last card; index is expected to be
   * non-negative.
   */
  public SingleCard getCardAtIndex(int index) {
    for (List<SingleCard> groups : currentHandCards) {
      if (index < groups.size())
        return groups.get(index);
      else
        index -= groups.size();
    }

    return null;
  }

  public SingleCard getCardByValue(String cardValue) {
    for (List<SingleCard> groups : currentHandCards) {
      for (SingleCard card : groups) {
        if (card.getCardValue().equals(cardValue))
          return card;
      }
    }

    return null;
  }

  /**
   * Removes only the first occurrence and leaves an emptied group in place.
   */
  private void removeFromCardsList(SingleCard singleCard) {
    for (List<SingleCard> groups : currentHandCards) {
      if (groups.contains(singleCard)) {
        groups.remove(singleCard);
        break;
      }
    }
  }

  public void addToCardsList(SingleCard singleCard, int index, boolean isLeftMovement) {
    removeFromCardsList(singleCard);

    // Positions are counted after the card is removed. At a group boundary, a right move appends
    // to the earlier group and a left move prepends to the later one. Example: sizes [3,4] and
    // index 3: right gives checkIndex 2, so the card ends the first group; left gives 3, so it
    // starts the second. totalCards and validity are not updated here.
    int checkIndex = index - (isLeftMovement ? 0 : 1);

    for (List<SingleCard> groups : currentHandCards) {
      if (groups.size() > checkIndex) {
        groups.add(index, singleCard);
        break;
      } else {
        index -= groups.size();
        checkIndex -= groups.size();
      }
    }
  }

  public SingleCard getPreviousCard(SingleCard currentCard) {
    // Truncation picks the slot whose left edge is at or before the card's x. Example: gap 80 and
    // x 174.4 give (174.4 - 14.4) / 80 = 2.
    int index = (int)((currentCard.getX() - CARD_START_X) / getCardGap());
    SingleCard previousCard = getCardAtIndex(index);

    return previousCard;
  }

  public SingleCard getNextCard(SingleCard currentCard) {
    int index = (int)((currentCard.getX() - CARD_START_X) / getCardGap()) + 1;
    // Past the last slot, the card itself is returned instead of null.
    return index >= totalCards ? currentCard : getCardAtIndex(index);
  }

  public float getDummyCardWidth() {
    return dummyCard.getWidth();
  }

  public float getCardGap() {
    // Spreads the cards so the last one ends at the lane's right edge; 13 cards of width W give a
    // gap of (1123.2 - W) / 12.
    return (CARDS_AREA - dummyCard.getWidth()) / (totalCards - 1);
  }

  public void sortCards() {
    List<List<SingleCard>> sortedCards = new ArrayList<List<SingleCard>>();

    // One group per suit in SUIT_ORDER, with the suit read from the last character of the card
    // value; suits with no cards make no group.
    for (String currentSuit : SUIT_ORDER) {
      List<SingleCard> suitGroup = new ArrayList<SingleCard>();
      int totalGroups = currentHandCards.size();

      for (int i = 0; i < totalGroups; i++) {
        List<SingleCard> group = currentHandCards.get(i);
        int totalSingleCards = group.size();

        for (int j = 0; j < totalSingleCards; j++) {
          SingleCard singleCard = group.get(j);
          String cardSuit = singleCard.getCardValue().substring((singleCard.getCardValue().length() - 1));

          if (cardSuit.equals(currentSuit))
            suitGroup.add(singleCard);
        }
      }

      if (suitGroup.size() > 0)
        sortedCards.add(suitGroup);
    }

    for (List<SingleCard> group : sortedCards) {
      Collections.sort(group, groupSorting);

      int groupSize = group.size();
      SingleCard firstCard = group.get(0);

      // decide whether the ace stays before the 2 or moves after the king
      if (groupSize > 1 && firstCard.getCardNumber() == 1) {
        boolean isFirstPosition = true;
        int secondCardNumber = group.get(1).getCardNumber();

        // With exactly two cards, the ace stays first only beside a 2 or 3.
        if (groupSize > 2) {
          int thirdCardNumber = group.get(2).getCardNumber();
          int lastCardNumber = group.get(groupSize - 1).getCardNumber();
          int lastButOneNumber = group.get(groupSize - 2).getCardNumber();

          // Examples: 1,5,12,13 ends with Q,K, so the ace moves to the end; 1,2,3,9 keeps it
          // first; 1,4,9 has no 2 or 3 after it, so it moves to the end.
          if (lastCardNumber == 13 && lastButOneNumber == 12)
            isFirstPosition = false;
          else if (secondCardNumber == 2 && thirdCardNumber == 3)
            isFirstPosition = true;
          else if (lastCardNumber == 13 || lastCardNumber == 12 || (secondCardNumber != 2 && secondCardNumber != 3))
            isFirstPosition = false;
        } else if (groupSize == 2 && (secondCardNumber == 13 || secondCardNumber == 12 || (secondCardNumber != 2 && secondCardNumber != 3)))
          isFirstPosition = false;

        if (!isFirstPosition) {
          group.remove(firstCard);
          group.add(firstCard);
        }
      }
    }

    // setNewCards resets the previous valid sets and the picked flag; the refresh then normalizes
    // and validates the sorted groups.
    setNewCards(sortedCards, tableID);
    refreshCardsList();
  }

  public boolean isUsingForTutorial() {
    return isTutorialView;
  }

  /**
   * Orders cards ascending by number, with the ace counting as 1.
   */
  private Comparator<SingleCard> groupSorting = new Comparator<SingleCard>() {
    @Override
    public int compare(SingleCard arg0, SingleCard arg1) {
      int value1 = arg0.getCardNumber();
      int value2 = arg1.getCardNumber();

      return value1 > value2 ? 1 : -1;
    }
  };
}
