/*
 * Shows a referral-success message: a chip icon with the localized bonus amount, and below it a
 * message image. The constructor passes fixed keys to InformationPopup and calls addActors() only
 * after both fields are set, so any override it reaches reads the real chip count. After the
 * inherited button handling, the bonus is reported to the current controller.
 */
package com.bralanor.ultimaterummy.screens.components.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

public class ReferralSuccessPopup extends InformationPopup{
    private long bonusChips = 0l ;
    private boolean isFBReferral = false;
    public ReferralSuccessPopup(long chips, boolean isFBReferral) {
        super("referSuccess","enterCodeSuccessful","okayButton",true,false);
        this.isFBReferral = isFBReferral ;
        bonusChips = chips ;
        addActors();
    }

    @Override
    protected void addInfoLabel() {
        Image chipIcon = new Image(Assets.getMainGameSkin().getDrawable("chip_icon_red"));
        Assets.setActorSize(chipIcon);
        // The y value is the popup's x plus half its height: 0 + 400 * 0.5 = 200.
        chipIcon.setY(getX() + (getHeight() * 0.5f));

        Label chipsCountLabel = new Label(ConvertionUtility.getLocalizedNumber(bonusChips),
                new Label.LabelStyle(Assets.getFont30(), Color.ORANGE));
        Assets.verticalCenterActor(chipsCountLabel, chipIcon, chipIcon.getY() + (chipIcon.getHeight() * 0.1f));

        // Centres the icon and label as one pair: a width of 500, icon 40 and label 100 give an
        // icon x of 180 and a label x of 220.
        chipIcon.setX((getWidth() - (chipIcon.getWidth() + chipsCountLabel.getWidth())) / 2);
        chipsCountLabel.setX(chipIcon.getX() + chipIcon.getWidth());

        addActor(chipIcon);
        addActor(chipsCountLabel);

        MultilingualImage message = new MultilingualImage(informationMessage);
        // The message sits below the icon, separated by 40% of the label's height.
        message.setY(chipIcon.getY() - message.getHeight() - (chipsCountLabel.getHeight() * 0.4f));
        Assets.horizontalCenterActor(message, centerGroup);

        addActor(message);
    }

    @Override
    protected float getMessagePosition() {
        return 0.65f;
    }

    @Override
    protected void buttonClickHandler(Button listenerButton) {
        super.buttonClickHandler(listenerButton);
        // Runs after the inherited handler. The referral type is "2" for a Facebook referral and
        // "1" otherwise.
        GlobalData.getInstance().getCurrController().trackReferralBonus((isFBReferral ? "2" : "1"), bonusChips);
    }
}
