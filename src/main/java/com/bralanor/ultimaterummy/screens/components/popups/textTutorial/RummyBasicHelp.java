/*
 * Builds the basic rummy help page: a lead text image followed by five panels, each a header image
 * above a row of card actors that illustrates one kind of meld, with an extra description in the
 * jokers panel. The constructor sets buttonName, runs createViews, and then calls resetYPos once
 * every actor exists. Each item method takes a fresh holder from the base class (big for jokers,
 * small for the rest) and fills it. Card rows are gathered in their own Group, sized to the last
 * card's right edge, so the whole row can be centred as one block.
 */
package com.bralanor.ultimaterummy.screens.components.popups.textTutorial;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.screens.components.handcards.SingleCard;

public class RummyBasicHelp extends BaseHelpContent
{
    /**
     * Fraction of a card's width that each overlapping card in the same meld steps right, so about
     * two thirds of the card underneath stays covered.
     */
    protected final float CARD_GAP_PERCENT = 0.35f;

    /**
     * buttonName is assigned before createViews, and resetYPos runs only after all items have been
     * added, so it sees the complete set of actors.
     */
    public RummyBasicHelp()
    {
        buttonName = "rummyBasic";
        createViews();

        resetYPos();
    }

    /**
     * The base content is built first, then the items in this order, so the lead text is added
     * before the jokers panel and the invalid examples come last.
     */
    protected void createViews()
    {
        super.createViews();

        addFirstText();
        addJokersItem();
        addPureSequenceItem();
        addSecondSequenceItem();
        addSetsItem();
        addInvalidSequenceSetsItem();
    }

    private void addFirstText()
    {
        MultilingualImage image = new MultilingualImage("rummyBasicFirstText");
        Assets.horizontalCenterActor(image, this);
        addActor(image);
    }

    private void addJokersItem()
    {
        // Only the jokers panel uses the big holder; its header sits 5% of the holder height below
        // the top and its description 5% above the bottom, with the cards centred between them.
        Group holder = getBigHolder();

        MultilingualImage jokersHeader = new MultilingualImage("rummyBasicJokersHeader");
        Assets.horizontalCenterActor(jokersHeader, holder);
        Assets.setPositionFromTop(jokersHeader, holder, holder.getHeight() * 0.05f);
        holder.addActor(jokersHeader);

        SingleCard j = getSingleCard("j", false);
        Assets.verticalCenterActor(j, holder);
        // The two cards are centred and then nudged by half their width in opposite directions, so
        // they sit edge to edge around the middle; with a width of 100 they span -100..0 and
        // 0..100 relative to centre.
        Assets.horizontalCenterActor(j, holder, -j.getWidth() * 0.5f);
        holder.addActor(j);

        SingleCard tenHearts = getSingleCard("10h", true);
        // Copying Y keeps the second card on the same line as the first instead of at the holder's
        // bottom.
        tenHearts.setY(j.getY());
        Assets.horizontalCenterActor(tenHearts, holder, tenHearts.getWidth() * 0.5f);
        holder.addActor(tenHearts);

        MultilingualImage description = new MultilingualImage("rummyBasicJokersMessage");
        Assets.horizontalCenterActor(description, holder);
        description.setY(holder.getHeight() * 0.05f);
        holder.addActor(description);
    }

    private void addPureSequenceItem()
    {
        // The small holders put the header only 2.5% of their height below the top and drop the
        // card row 15% below vertical centre to leave room for it.
        Group holder = getSmallHolder();

        MultilingualImage image = new MultilingualImage("rummyBasicPureSequenceHeader");
        Assets.horizontalCenterActor(image, holder);
        Assets.setPositionFromTop(image, holder, holder.getHeight() * 0.025f);
        holder.addActor(image);

        // Cards go into a separate Group so the row's combined width can be set and centred once,
        // rather than centring each card.
        Group cardHolder = new Group();

        SingleCard jDiamond = getSingleCard("11d", false);
        Assets.verticalCenterActor(jDiamond, holder, -holder.getHeight() * 0.15f);
        SingleCard qDiamond = getSingleCard("12d", false);
        qDiamond.setY(jDiamond.getY());
        // Each card in a meld starts 0.35 of a card width after the previous one; with a width of
        // 100 and the first card at x=0, the three cards start at 0, 35 and 70.
        qDiamond.setX(jDiamond.getX() + jDiamond.getWidth() * CARD_GAP_PERCENT);
        SingleCard kDiamond = getSingleCard("13d", false);
        kDiamond.setY(qDiamond.getY());
        kDiamond.setX(qDiamond.getX() + qDiamond.getWidth() * CARD_GAP_PERCENT);

        cardHolder.addActor(jDiamond);
        cardHolder.addActor(qDiamond);
        cardHolder.addActor(kDiamond);

        SingleCard twoClubs = getSingleCard("2c", false);
        // A new meld starts a full card width after the previous meld's last card, so melds do not
        // overlap; continuing the example, the first clubs card starts at 70 + 100 = 170.
        twoClubs.setX(kDiamond.getX() + kDiamond.getWidth());
        twoClubs.setY(qDiamond.getY());
        SingleCard threeClubs = getSingleCard("3c", false);
        threeClubs.setY(qDiamond.getY());
        threeClubs.setX(twoClubs.getX() + twoClubs.getWidth() * CARD_GAP_PERCENT);
        SingleCard fourClubs = getSingleCard("4c", false);
        fourClubs.setY(qDiamond.getY());
        fourClubs.setX(threeClubs.getX() + threeClubs.getWidth() * CARD_GAP_PERCENT);
        SingleCard fiveClubs = getSingleCard("5c", false);
        fiveClubs.setY(qDiamond.getY());
        fiveClubs.setX(fourClubs.getX() + fourClubs.getWidth() * CARD_GAP_PERCENT);

        cardHolder.addActor(twoClubs);
        cardHolder.addActor(threeClubs);
        cardHolder.addActor(fourClubs);
        cardHolder.addActor(fiveClubs);

        SingleCard qSpade = getSingleCard("12s", false);
        qSpade.setX(fiveClubs.getX() + fiveClubs.getWidth());
        qSpade.setY(jDiamond.getY());
        SingleCard kSpade = getSingleCard("13s", false);
        kSpade.setY(qSpade.getY());
        kSpade.setX(qSpade.getX() + qSpade.getWidth() * CARD_GAP_PERCENT);
        SingleCard aSpade = getSingleCard("1s", false);
        aSpade.setY(kSpade.getY());
        aSpade.setX(kSpade.getX() + kSpade.getWidth() * CARD_GAP_PERCENT);

        cardHolder.addActor(qSpade);
        cardHolder.addActor(kSpade);
        cardHolder.addActor(aSpade);

        // A new Group has zero width, so the width is set to the last card's right edge before
        // centring; otherwise the row would be placed as if it had no width.
        cardHolder.setWidth(aSpade.getX() + aSpade.getWidth());
        Assets.horizontalCenterActor(cardHolder, holder);
        holder.addActor(cardHolder);
    }

    private void addSecondSequenceItem()
    {
        Group holder = getSmallHolder();

        MultilingualImage image = new MultilingualImage("rummyBasicSequenceHeader");
        Assets.horizontalCenterActor(image, holder);
        Assets.setPositionFromTop(image, holder, holder.getHeight() * 0.025f);
        holder.addActor(image);

        Group cardHolder = new Group();

        // Same pattern as the previous row: the first card is centred vertically with a 15%
        // downward offset, and each later card copies its Y.
        SingleCard fourHearts = getSingleCard("4h", false);
        Assets.verticalCenterActor(fourHearts, holder, -holder.getHeight() * 0.15f);
        SingleCard j1 = getSingleCard("j", false);
        j1.setY(fourHearts.getY());
        j1.setX(fourHearts.getX() + fourHearts.getWidth() * CARD_GAP_PERCENT);
        SingleCard sixHearts = getSingleCard("6h", false);
        sixHearts.setY(j1.getY());
        sixHearts.setX(j1.getX() + j1.getWidth() * CARD_GAP_PERCENT);
        SingleCard j2 = getSingleCard("j", false);
        j2.setY(sixHearts.getY());
        j2.setX(sixHearts.getX() + sixHearts.getWidth() * CARD_GAP_PERCENT);
        SingleCard eightHearts = getSingleCard("8h", false);
        eightHearts.setY(j2.getY());
        eightHearts.setX(j2.getX() + j2.getWidth() * CARD_GAP_PERCENT);

        cardHolder.addActor(fourHearts);
        cardHolder.addActor(j1);
        cardHolder.addActor(sixHearts);
        cardHolder.addActor(j2);
        cardHolder.addActor(eightHearts);

        SingleCard twoSpade = getSingleCard("2s", false);
        twoSpade.setY(eightHearts.getY());
        // A full card width separates this three-card meld from the five cards before it.
        twoSpade.setX(eightHearts.getX() + eightHearts.getWidth());
        SingleCard tenDiamond = getSingleCard("10d", true);
        tenDiamond.setY(twoSpade.getY());
        tenDiamond.setX(twoSpade.getX() + twoSpade.getWidth() * CARD_GAP_PERCENT);
        SingleCard fourSpade = getSingleCard("4s", false);
        fourSpade.setY(tenDiamond.getY());
        fourSpade.setX(tenDiamond.getX() + tenDiamond.getWidth() * CARD_GAP_PERCENT);

        cardHolder.addActor(twoSpade);
        cardHolder.addActor(tenDiamond);
        cardHolder.addActor(fourSpade);

        // The width is taken from the final card, so adding a card after fourSpade means updating
        // this line to keep the row centred.
        cardHolder.setWidth(fourSpade.getX() + fourSpade.getWidth());
        Assets.horizontalCenterActor(cardHolder, holder);
        holder.addActor(cardHolder);
    }

    private void addSetsItem()
    {
        Group holder = getSmallHolder();

        MultilingualImage image = new MultilingualImage("rummyBasicSetsHeader");
        Assets.horizontalCenterActor(image, holder);
        Assets.setPositionFromTop(image, holder, holder.getHeight() * 0.025f);
        holder.addActor(image);

        Group cardHolder = new Group();

        // Three separate three-card melds are laid out, each new meld starting one full card width
        // after the previous meld's last card.
        SingleCard qDiamond1 = getSingleCard("12d", false);
        Assets.verticalCenterActor(qDiamond1, holder, -holder.getHeight() * 0.15f);
        SingleCard qSpade1 = getSingleCard("12s", false);
        qSpade1.setY(qDiamond1.getY());
        qSpade1.setX(qDiamond1.getX() + qDiamond1.getWidth() * CARD_GAP_PERCENT);
        SingleCard qClubs1 = getSingleCard("12c", false);
        qClubs1.setY(qSpade1.getY());
        qClubs1.setX(qSpade1.getX() + qSpade1.getWidth() * CARD_GAP_PERCENT);

        cardHolder.addActor(qDiamond1);
        cardHolder.addActor(qSpade1);
        cardHolder.addActor(qClubs1);

        SingleCard qDiamond2 = getSingleCard("12d", false);
        qDiamond2.setY(qClubs1.getY());
        qDiamond2.setX(qClubs1.getX() + qClubs1.getWidth());
        SingleCard qSpade2 = getSingleCard("12s", false);
        qSpade2.setY(qDiamond2.getY());
        qSpade2.setX(qDiamond2.getX() + qDiamond2.getWidth() * CARD_GAP_PERCENT);
        SingleCard j = getSingleCard("j", false);
        j.setY(qSpade2.getY());
        j.setX(qSpade2.getX() + qSpade2.getWidth() * CARD_GAP_PERCENT);

        cardHolder.addActor(qDiamond2);
        cardHolder.addActor(qSpade2);
        cardHolder.addActor(j);

        SingleCard qClubs3 = getSingleCard("12c", false);
        qClubs3.setY(j.getY());
        qClubs3.setX(j.getX() + j.getWidth());
        SingleCard qSpade3 = getSingleCard("12s", false);
        qSpade3.setY(qClubs3.getY());
        qSpade3.setX(qClubs3.getX() + qClubs3.getWidth() * CARD_GAP_PERCENT);
        SingleCard tenClubs = getSingleCard("10c", true);
        tenClubs.setY(qSpade3.getY());
        tenClubs.setX(qSpade3.getX() + qSpade3.getWidth() * CARD_GAP_PERCENT);

        cardHolder.addActor(qClubs3);
        cardHolder.addActor(qSpade3);
        cardHolder.addActor(tenClubs);

        cardHolder.setWidth(tenClubs.getX() + tenClubs.getWidth());
        Assets.horizontalCenterActor(cardHolder, holder);
        holder.addActor(cardHolder);
    }

    private void addInvalidSequenceSetsItem()
    {
        Group holder = getSmallHolder();

        MultilingualImage image = new MultilingualImage("rummyBasicInvalidHeader");
        Assets.horizontalCenterActor(image, holder);
        Assets.setPositionFromTop(image, holder, holder.getHeight() * 0.025f);
        holder.addActor(image);

        Group cardHolder = new Group();

        // The last row follows the same layout: two three-card groups with 0.35-width overlaps
        // inside each group and a full card width between them.
        SingleCard aSpade = getSingleCard("1s", false);
        Assets.verticalCenterActor(aSpade, holder, -holder.getHeight() * 0.15f);
        SingleCard aDiamond1 = getSingleCard("1d", false);
        aDiamond1.setY(aSpade.getY());
        aDiamond1.setX(aSpade.getX() + aSpade.getWidth() * CARD_GAP_PERCENT);
        SingleCard aDiamond2 = getSingleCard("1d", false);
        aDiamond2.setY(aDiamond1.getY());
        aDiamond2.setX(aDiamond1.getX() + aDiamond1.getWidth() * CARD_GAP_PERCENT);

        cardHolder.addActor(aSpade);
        cardHolder.addActor(aDiamond1);
        cardHolder.addActor(aDiamond2);

        SingleCard kHearts = getSingleCard("13h", false);
        kHearts.setY(aDiamond2.getY());
        kHearts.setX(aDiamond2.getX() + aDiamond2.getWidth());
        SingleCard aHearts = getSingleCard("1h", false);
        aHearts.setY(kHearts.getY());
        aHearts.setX(kHearts.getX() + kHearts.getWidth() * CARD_GAP_PERCENT);
        SingleCard twoHearts = getSingleCard("2h", false);
        twoHearts.setY(aHearts.getY());
        twoHearts.setX(aHearts.getX() + aHearts.getWidth() * CARD_GAP_PERCENT);

        cardHolder.addActor(kHearts);
        cardHolder.addActor(aHearts);
        cardHolder.addActor(twoHearts);

        // The row's extent ends at twoHearts' right edge, which sets the centring width for this
        // row.
        cardHolder.setWidth(twoHearts.getX() + twoHearts.getWidth());
        Assets.horizontalCenterActor(cardHolder, holder);
        holder.addActor(cardHolder);
    }
}
