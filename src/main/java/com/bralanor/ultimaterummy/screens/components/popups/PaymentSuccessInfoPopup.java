/*
 * Shows the purchase-success dialog: InformationPopup receives the title, message and button keys,
 * and this class draws the chip amounts. The constructor stores the product id and both chip
 * amounts, builds the actors, then logs SuccessPopupDisplayed; dismiss logs SuccessPopupClosed
 * after closing. addInfoLabel shows either the purchased amount alone or "purchased + offer",
 * depending on whether offerChips is positive.
 */
package com.bralanor.ultimaterummy.screens.components.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.utils.constants.ValuesConstants;

public class PaymentSuccessInfoPopup extends InformationPopup {
    /**
     * These initializers run after the super constructor returns and before the constructor body
     * assigns the real values.
     */
    private long chipsPurchased = 0;
    private long offerChips = 0;
    private int productID = 0;

    public PaymentSuccessInfoPopup(int productID, long chipsPurchased,long offerChips) {
        super("transactionSuccess", "transactionSuccessMessage", "okayButton", false, false);
        this.productID = productID;
        this.offerChips = offerChips;
        this.chipsPurchased = chipsPurchased;
        // The fields are assigned first because the overridden addInfoLabel reads chipsPurchased
        // and offerChips while the actors are built.
        addActors();
        trackPopup("SuccessPopupDisplayed");
    }

    /**
     * Both open and close events carry the product id in st3 and the purchased chips as the value;
     * offer chips are not logged.
     */
    private void trackPopup(String name) {
        TrackingData trackingData = new TrackingData();
        trackingData.setSt1("TransactionSuccess");
        trackingData.setSt3("" + productID);
        trackingData.setName(name);
        trackingData.setValue("" + chipsPurchased);
        TrackingUtility.trackAction(trackingData);
    }

    @Override
    protected void addInfoLabel() {
        // Zero or negative offer chips choose the single-amount layout, which keeps the parent's
        // message label.
        if(offerChips<=0){
            super.addInfoLabel();
            Image chipIcon = new Image(Assets.getMainGameSkin().getDrawable("chip_red"));
            Assets.setActorSize(chipIcon);
            Assets.verticalCenterActor(chipIcon,this,-getHeight()*0.05f);

            Label chipsCountLabel= new Label(ConvertionUtility.getLocalizedNumber(chipsPurchased),new Label.LabelStyle(Assets.getFont30(), Color.ORANGE));
            Assets.verticalCenterActor(chipsCountLabel,chipIcon,chipIcon.getY()+chipIcon.getHeight()*0.1f);

            // Centres the icon-plus-label pair across the popup: width 800, icon 60 and label 140
            // give x = 300, and the label starts at 360.
            chipIcon.setX((getWidth()-(chipIcon.getWidth()+chipsCountLabel.getWidth()))/2);
            chipsCountLabel.setX(chipIcon.getX()+chipIcon.getWidth());
            addActor(chipIcon);
            addActor(chipsCountLabel);
        }else{
            // This branch skips super.addInfoLabel and draws the message itself above a holder
            // containing both amounts.
            Image chipCountBg = new Image(Assets.getMainGameSkin().getDrawable("storewide_success_popup_chips_holder"));
            Assets.setActorSize(chipCountBg);
            Group chipCountHolder = new Group();
            chipCountHolder.setSize(chipCountBg.getWidth(),chipCountBg.getHeight());
            Assets.verticalCenterActor(chipCountHolder,this,-getHeight()*0.05f);
            Assets.horizontalCenterActor(chipCountHolder, this);
            chipCountHolder.addActor(chipCountBg);
            addActor(chipCountHolder);

            Image purchasedChipIcon = new Image(Assets.getMainGameSkin().getDrawable("chip_red"));
            Assets.setActorSize(purchasedChipIcon);
            Assets.verticalCenterActor(purchasedChipIcon,chipCountHolder);
            String chipsPurchasedString;
            // At or above ValuesConstants.CRORE the amount uses the normalized short form (2, 4);
            // below it, full localized digits.
            if (chipsPurchased >= ValuesConstants.CRORE)
                chipsPurchasedString = ConvertionUtility.getNormalizedNumber(chipsPurchased, 2, 4);
            else
                chipsPurchasedString = ConvertionUtility.getLocalizedNumber(chipsPurchased);
            Label purchasedChipsLabel = new Label(chipsPurchasedString,new Label.LabelStyle(Assets.getFont30(), Color.ORANGE));
            Assets.verticalCenterActor(purchasedChipsLabel,purchasedChipIcon,purchasedChipIcon.getY()+purchasedChipIcon.getHeight()*0.1f);

            Image offerChipIcon = new Image(Assets.getMainGameSkin().getDrawable("chip_red"));
            Assets.setActorSize(offerChipIcon);
            Assets.verticalCenterActor(offerChipIcon,chipCountHolder);
            String offerChipsString;
            if (offerChips >= ValuesConstants.CRORE)
                offerChipsString = ConvertionUtility.getNormalizedNumber(offerChips, 2, 4);
            else
                offerChipsString = ConvertionUtility.getLocalizedNumber(offerChips);
            Label offerChipsLabel = new Label(offerChipsString, new Label.LabelStyle(Assets.getFont30(), Color.ORANGE));
            Assets.verticalCenterActor(offerChipsLabel,offerChipIcon,offerChipIcon.getY()+offerChipIcon.getHeight()*0.1f);

            Label plusSymbol = new Label("+", new Label.LabelStyle(Assets.getFont36(), Color.ORANGE));
            Assets.verticalCenterActor(plusSymbol,chipCountHolder);

            // GAP is 5 % of the popup width. With holder 600, icon 60, labels 100 and 80 and GAP
            // 40, totalWidth is 380 and startX is (600 - 380) * 0.4 = 88, left of true centre.
            float GAP = getWidth()*0.05f;
            float totalWidth = (purchasedChipIcon.getWidth()*2) + purchasedChipsLabel.getWidth()+ offerChipsLabel.getWidth()+2*GAP ;
            float startX = (chipCountHolder.getWidth() - totalWidth)*0.4f;
            purchasedChipIcon.setX(startX);
            purchasedChipsLabel.setX(purchasedChipIcon.getX()+purchasedChipIcon.getWidth());
            plusSymbol.setX(purchasedChipsLabel.getX()+purchasedChipsLabel.getWidth()+GAP);
            offerChipIcon.setX(plusSymbol.getX()+plusSymbol.getWidth()+GAP);
            offerChipsLabel.setX(offerChipIcon.getX()+offerChipIcon.getWidth());

            chipCountHolder.addActor(purchasedChipIcon);
            chipCountHolder.addActor(purchasedChipsLabel);
            chipCountHolder.addActor(plusSymbol);
            chipCountHolder.addActor(offerChipIcon);
            chipCountHolder.addActor(offerChipsLabel);

            // informationMessage is the inherited message drawable, placed just above the holder
            // at 1.1 times the holder's height.
            MultilingualImage message = new MultilingualImage(informationMessage);
            Assets.horizontalCenterActor(message, this);
            message.setY(chipCountHolder.getY()+chipCountHolder.getHeight()*1.1f);
            addActor(message);
        }
    }

    @Override
    protected float getMessagePosition() {
        // Supplies 0.65 as the message-position fraction used by InformationPopup.
        return 0.65f;
    }

    @Override
    protected void dismiss() {
        super.dismiss();
        // The close event is logged after the parent's dismiss has run.
        trackPopup("SuccessPopupClosed");
    }
}
