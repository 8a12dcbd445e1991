/*
 * Shows a rate-us prompt built from skin images, a rate button, a later button and a close button.
 * Images are sized first, then setPostion places them relative to the background, and then they
 * are added to centerGroup. Both the star image and the rate button share rateUsClicked, which
 * sends the RATE_US message, notifies a lobby controller of popupID, clears the rate-us-shown flag
 * and dismisses. The later button, the close button, the back key and a tap outside also clear the
 * flag, so each exit path in this class resets it.
 */
package com.bralanor.ultimaterummy.screens.components.popups;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.MessageCallbackTags;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.controllers.LobbyScreenController;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

public class RateUsPopup extends BasePopup{
	Image small_popup_bg, ratebg_star, rateus_title, rateus_star;
	MultilingualImage btnrate_text,multilingualImage;
	private Button closeButton ;
	/**
	 * Used only as the argument to LobbyScreenController.sendPopupUpdate.
	 */
	int popupID;
	public RateUsPopup(int popupID){
		this.popupID = popupID;
		small_popup_bg = new Image(skin.getDrawable("rateus_popup"));
		ratebg_star = new Image(skin.getDrawable("rateus_star"));
		rateus_title = new Image(Assets.getLanguageSkin().getDrawable("rateus_title"));
		rateus_star = new Image(skin.getDrawable("rateus_stars"));
		// rateUsClicked is a field initializer, so it is already assigned here, even though it is
		// declared further down.
		rateus_star.addListener(rateUsClicked);

		closeButton = new Button(skin.getDrawable("close_btn"),skin.getDrawable("close_btn_sel"));
		closeButton.setSize(78, 78);

		Assets.setActorSize(small_popup_bg);
		Assets.setActorSize(ratebg_star);
		Assets.setActorSize(rateus_title);
		Assets.setActorSize(rateus_star);

		// Must follow the setActorSize calls, because every position is computed from the final
		// sizes.
		setPostion();

		// The order in which actors are added sets the draw order: background, star backdrop,
		// stars, title, and the close button on top.
		centerGroup.addActor(small_popup_bg);
		centerGroup.addActor(ratebg_star);		
		centerGroup.addActor(rateus_star);
		centerGroup.addActor(rateus_title);
		centerGroup.addActor(closeButton);

		// The group is sized to the background before it is centred.
		setChildDimension(small_popup_bg.getWidth(),small_popup_bg.getHeight());
		Assets.horizontalCenterActor(centerGroup);
		Assets.verticalCenterActor(centerGroup);

		MultilingualButton rateUsBtn = new MultilingualButton("rateUsButton", "rateus_button","rateus_sel",0,-0.05f);
		centerGroup.addActor(rateUsBtn);
		// x = (bgW - btnW)/2 + btnW/2 = bgW/2, so for a 600-wide background the button's left edge
		// sits at 300, the centre line.
		rateUsBtn.setPosition(((small_popup_bg.getWidth() - rateUsBtn.getWidth())/2)+rateUsBtn.getWidth()/2, 70);
		rateUsBtn.addListener(rateUsClicked);
		
		MultilingualButton rateUsLaterBtn = new MultilingualButton("rateUsLaterButton","rateus_later_button","rateus_later_button_sel");
		centerGroup.addActor(rateUsLaterBtn);
		// Uses the rate button's width: with a 200-wide rate button the later button starts at 300
		// - 200 = 100, to the left of the centre line.
		rateUsLaterBtn.setPosition((small_popup_bg.getWidth()/2)-rateUsBtn.getWidth(), 70);
		rateUsLaterBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y){
				Assets.playSound("button_click.mp3");
				dismiss();
				TrackingData trackData = new TrackingData() ;
				trackData.setSt1("RateUs");
				trackData.setName("RateLater");
				TrackingUtility.trackAction(trackData) ;
				// Later clears the flag but sends no RATE_US message and no popup update.
				GlobalData.getInstance().setRateUsShown(false);
			}			
		});
		
		// Declared locally and added last, so it draws on top of the other children.
		MultilingualImage multilingualImage = new MultilingualImage("rateUsMessage");
		Assets.horizontalCenterActor(multilingualImage,centerGroup);
		Assets.verticalCenterActor(multilingualImage, centerGroup);
		centerGroup.addActor(multilingualImage);

	}	

	private ClickListener rateUsClicked = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y){
			Assets.playSound("button_click.mp3");
			UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.RATE_US,null);
			// Only a LobbyScreenController is told which popup was acted on; for any other
			// controller this step is skipped.
			if(GlobalData.getInstance().getCurrController() instanceof LobbyScreenController){
				((LobbyScreenController)GlobalData.getInstance().getCurrController()).sendPopupUpdate(popupID);
			}
			GlobalData.getInstance().setRateUsShown(false);
			dismiss();
		}		
	};

	@Override
	public void removingFromBackKey() {
		super.removingFromBackKey();
		GlobalData.getInstance().setRateUsShown(false);
	}

	@Override
	protected void closedByClickingOutside(float xPos, float yPos) {
		super.closedByClickingOutside(xPos, yPos);
		GlobalData.getInstance().setRateUsShown(false);
	}

	private void setPostion(){
		// The backdrop is centred horizontally and placed 70 units below vertical centre. The
		// title starts 20 units above the midpoint, and the stars sit at a quarter of the height,
		// 18 units right of centre.
		ratebg_star.setPosition(((small_popup_bg.getWidth() - ratebg_star.getWidth()) / 2), (((small_popup_bg.getHeight() - ratebg_star.getHeight()) / 2)-70));
		rateus_title.setPosition(((small_popup_bg.getWidth() - rateus_title.getWidth()) / 2), ((small_popup_bg.getHeight()  / 2)+20));
		rateus_star.setPosition(((small_popup_bg.getWidth() - rateus_star.getWidth()) / 2)+18, ((small_popup_bg.getHeight()  / 4)));
		// For a 600-wide background at x 0 with a 78-wide button: 600 - 39 - 80 = 481.
		closeButton.setPosition(small_popup_bg.getX() + small_popup_bg.getWidth() - (closeButton.getWidth() / 2) - 80, (small_popup_bg.getHeight()  / 2)+40);
		closeButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Only pointer 0 or lower is accepted, so a second finger does not close the
				// popup.
				if (event.getPointer() <= 0) {
					GlobalData.getInstance().setRateUsShown(false);
					TrackingData trackData = new TrackingData() ;
					trackData.setSt1("RateUs");
					trackData.setName("ClosedRate");
					TrackingUtility.trackAction(trackData) ;
					Assets.playSound("button_click.mp3");
					dismiss();
				}
			}
		});
	}
}
