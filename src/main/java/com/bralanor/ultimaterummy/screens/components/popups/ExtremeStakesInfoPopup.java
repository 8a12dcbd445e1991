package com.bralanor.ultimaterummy.screens.components.popups;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.animation.AnimatedActor;
import com.bralanor.platform.libgdxlibrary.utils.animation.AnimationDrawable;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;

/**
 * This class creates the popup scene2d.Group. Using these two the details of high stake new UI popup is delivered
 */
public class ExtremeStakesInfoPopup extends BasePopup {

    /**
     * Null until setOnClickCallback is called. Play still dismisses without it.
     */
    private ExtremeStakePlayButtonClick onClickCallback = null;

    /**
     * Constructor of the class. Intializes the popup and adds the various scene2d.Actor to the Group
    */
    public ExtremeStakesInfoPopup() {
        createView();
    }

    /**
     * This method creates the view with the required various Actor. Each Actor is added to a Group object.
     */
    private void createView () {
        // The background goes first, because every later step positions against centerGroup's
        // width and height.
        addBackground();
        addHeader();
        addCloseButton();
        // Bullet rows sit at 60%, 50% and 40% of the height. For 400 that is 240, 200 and 160.
        // Only the first row gets the arrow.
        createInfoMessage(1, centerGroup.getHeight() * 0.6f, true);
        createInfoMessage(2, centerGroup.getHeight() * 0.5f, false);
        createInfoMessage(3, centerGroup.getHeight() * 0.4f, false);
        addPlayButton();
    }

    /**
     * This method creates the background of the Popup and adds it to a Group.
     * The dimensions of the background are used to specify the dimension of this Group.
     */
    private void addBackground() {
        Image backGround = new Image(skin.getDrawable("smallPopup"));
        Assets.setActorSize(backGround);
        setChildDimension(backGround.getWidth(), backGround.getHeight());

        // Centring must follow setChildDimension so it uses the background's size.
        Assets.horizontalCenterActor(centerGroup);
        Assets.verticalCenterActor(centerGroup);

        addActor(backGround);
    }

    /**
     * This method adds the header message to the popup.
     */
    private void addHeader() {
        MultilingualImage header = new MultilingualImage("betRummyHeader");
        Assets.horizontalCenterActor(header, centerGroup);
        // The header's middle sits at 85% of the height.
        header.setY(centerGroup.getHeight() * 0.85f - header.getHeight() * 0.5f);
        addActor(header);
    }

    /**
     * This method creates the close button for the popup
     * And adds the listener for the popup to close on tapping on it
     */
    private void addCloseButton() {
        Button closeButton = new Button(skin.getDrawable("close_btn_green_normal"), skin.getDrawable("close_btn_green_click"));
        Assets.setActorSize(closeButton);
        // Negative offsets push the close button past the top and right edges.
        Assets.setPositionFromTop(closeButton, centerGroup, -20);
        Assets.setPositionFromRight(closeButton, centerGroup, -25);
        closeButton.setName("Button_close");
        addActor(closeButton);

        closeButton.addListener(new ChangeListener () {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Assets.playSound("button_click.mp3");
                // The close tap is tracked before the popup is dismissed.
                TrackingData trackData = new TrackingData();
                trackData.setSt1("BetRummy");
                trackData.setSt2("Click");
                trackData.setName("PopupClose");
                TrackingUtility.trackAction(trackData);

                dismiss();
            }
        });
    }

    /**
     * This method is used for adding the bullet point image and the constitute message to the Popup.
     * There are 3 parameters for this method. They are as follows:
     *
     * @param messageNumber  this number tells the method about which bullet point message to be added to the popup
     * @param yPos           This floating number tells the method about the y position of the bullet point image
     * @param showUpArrow    This boolean tells whether to add the up arrow this this bullet point.
     *                       It will be true for only the first bullet point
     */
    private void createInfoMessage (int messageNumber, float yPos, boolean showUpArrow) {
        Image bulletPoint = new Image(skin.getDrawable("bullet_point"));
        Assets.setActorSize(bulletPoint);
        bulletPoint.setX(centerGroup.getWidth() * 0.1f);
        bulletPoint.setY(yPos);
        addActor(bulletPoint);

        // Keys are built from the row and part numbers, e.g. row 2 part 3 gives "betRummyInfo23".
        // Each part starts at the previous part's right edge.
        MultilingualImage infoMessage1 = new MultilingualImage("betRummyInfo" + messageNumber + "1");
        infoMessage1.setX(bulletPoint.getX() + bulletPoint.getWidth());
        Assets.verticalCenterActor(infoMessage1, bulletPoint, yPos + bulletPoint.getHeight() * 0.1f);
        addActor(infoMessage1);

        MultilingualImage infoMessage2 = new MultilingualImage("betRummyInfo" + messageNumber + "2");
        infoMessage2.setX(infoMessage1.getX() + infoMessage1.getWidth());
        // Parts 2 and 3 share part 1's y, so the row reads as one line.
        infoMessage2.setY(infoMessage1.getY());
        addActor(infoMessage2);

        MultilingualImage infoMessage3 = new MultilingualImage("betRummyInfo" + messageNumber + "3");
        infoMessage3.setX(infoMessage2.getX() + infoMessage2.getWidth());
        infoMessage3.setY(infoMessage2.getY());
        addActor(infoMessage3);

        // up arrow for the 1st bullet point
        if(showUpArrow) {
            // The same drawable is used for both states, so pressing shows no visual change.
            Button upArrow = new Button(Assets.getMainGameSkin().getDrawable("e_high_stakes_up_arrow_btn"), Assets.getMainGameSkin().getDrawable("e_high_stakes_up_arrow_btn"));
            Assets.setActorSize(upArrow);
            // Scaled to 80%. The animation below uses the same scale so it covers the arrow
            // exactly.
            upArrow.setSize(upArrow.getWidth() * 0.8f, upArrow.getHeight() * 0.8f);
            upArrow.setX(infoMessage3.getX() + infoMessage3.getWidth());
            Assets.verticalCenterActor(upArrow, infoMessage3, infoMessage3.getY());
            addActor(upArrow);

            // looping arrow animation drawn over the up arrow
            AnimatedActor animatingArrow = new AnimatedActor(new AnimationDrawable("animatingArrows", Assets.getAtlas("ultimaterummy.atlas").createSprites("hs_arrow")));

            Assets.setActorSize(animatingArrow);
            animatingArrow.setSize(animatingArrow.getWidth() * 0.8f, animatingArrow.getHeight() * 0.8f);
            // Each frame lasts 0.25 s and the animation repeats indefinitely.
            animatingArrow.getDrawable().setFrameDuration(0.25f);
            animatingArrow.getDrawable().setLoop();
            // Touch is disabled so taps fall through to the up arrow button beneath.
            animatingArrow.setTouchable(Touchable.disabled);

           Assets.horizontalCenterActor(animatingArrow, upArrow);
           Assets.verticalCenterActor(animatingArrow, upArrow);

            // Added as a child of the arrow so it moves with it.
            upArrow.addActor(animatingArrow);
        }
    }

    /**
     * This method is used for adding the play button to the popup.
     */
    private void addPlayButton() {
        MultilingualButton playButton = new MultilingualButton("playButton", "empty_green_btn_normal", "empty_green_btn_hilight", -0.025f, 0.075f);
        Assets.horizontalCenterActor(playButton, centerGroup);
        // The play button's bottom sits at 7.5% of the height.
        playButton.setY(centerGroup.getHeight() * 0.075f);
        addActor(playButton);
        playButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Assets.playSound("button_click.mp3");
                // Dismiss runs before the optional callback, so the callback runs with the popup
                // already closing.
                dismiss();

                if(onClickCallback != null) {
                    onClickCallback.onButtonClick();
                }
            }
        });
    }

    public void setOnClickCallback(ExtremeStakePlayButtonClick callback) {
        onClickCallback = callback;
    }

    /**
     * This interface is used for giving a callback which will be called when the play button is tapped.
     */
    public interface ExtremeStakePlayButtonClick {
        public void onButtonClick();
    }
}
