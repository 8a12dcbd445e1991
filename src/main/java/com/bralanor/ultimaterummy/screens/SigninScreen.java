/*
 * Builds the sign-in screen: background, logo, a Facebook login button with a reward badge and a
 * looping shine over it, and a guest login button. Either button clears any multiple-login notice,
 * plays a click, asks the app instance to log in and sends a SignInAttempted tracking event,
 * valued "2" for Facebook and "1" for guest. The Facebook request waits 200 ms on a Timer kept in
 * a field, while the guest request goes out at once. A separate 100 ms one-shot timer asks the app
 * whether the custom device permission can be shown.
 */
package com.bralanor.ultimaterummy.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.DeviceData;
import com.bralanor.platform.libgdxlibrary.utils.LibraryUtils;
import com.bralanor.platform.libgdxlibrary.utils.MessageCallbackTags;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.animation.AnimatedActor;
import com.bralanor.platform.libgdxlibrary.utils.animation.AnimationDrawable;
import com.bralanor.platform.libgdxlibrary.viewcomponents.GameStage;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.UltimateRummy;

import java.util.Timer;
import java.util.TimerTask;

public class SigninScreen extends BaseScreen {

	private AnimatedActor fbShine = null;
	private MultilingualButton fbLoginButton = null;
	private MultilingualButton fbRewardsButton = null;
	private MultilingualButton guestLoginButton = null;
	/**
	 * The multiple-login text and its background are set together by addMultipleLogin and cleared
	 * together by removeMultipleLogin, and null means no notice is showing.
	 */
	private MultilingualImage multipleLogin = null;
	private Image multipleLoginBg = null;
	/**
	 * Holds the Timer of the pending delayed Facebook login, and each tap replaces it.
	 */
	private Timer fbButtonTimer = null;
	
	public SigninScreen() {
		super();
		
		createView();
	}

	private void createView() {
		createBg("lobbyBG");
		
		addGameLogo();
		addFBLoginButton();
		addGuestLoginButton();
		
		trackSawSigninScreen();
		santuAddImage();

		//Ask whether the custom device permission can be shown
		if(fbButtonTimer!=null)
		{
			fbButtonTimer.cancel();
		}
		// A java.util.Timer runs its task on its own background thread, so the message below is
		// sent off the render thread.
		final Timer permissionTimer = new Timer();
		permissionTimer.schedule(new TimerTask() {
			public void run() {
				 UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.CAN_SHOW_CUSTOM_DEVICE_PERMISSION,"idPermission");
				 // The Timer's thread lives until it is cancelled, so the task cancels it after
				 // its single run.
				 permissionTimer.cancel();
			}
		}, 100);		
	}

	private void addGameLogo() {
		Image gameLogo = new Image(assetsSkin.getDrawable("gameLogo"));
		Assets.setActorSize(gameLogo);
		Assets.horizontalCenterActor(gameLogo);
		Assets.setPositionFromTop(gameLogo, gameLogo.getHeight() * 0.05f);
		
		GameStage.getLayer1().addActor(gameLogo);
	}

	private void addFBLoginButton() {
		fbLoginButton = new MultilingualButton("facebookLogin", "loginpagefb", "loginpagefb_sel", 2, 0, 0.01f, -0.15f);
		Assets.horizontalCenterActor(fbLoginButton);
		Assets.verticalCenterActor(fbLoginButton, fbLoginButton.getHeight() * 0.1f);
		
		fbLoginButton.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				 removeMultipleLogin();
				 
				Assets.playSound("button_click.mp3");
				fbButtonTimer();
			}
		});
		
		// The badge sits under the login button: its Y is the button's Y minus 0.85 of its own
		// height, so its top 15% overlaps the button's lower edge.
		fbRewardsButton = new MultilingualButton("fbLoginRewards", "chips_reward", "chips_reward", 0f, 0.1f);
		Assets.horizontalCenterActor(fbRewardsButton);
		fbRewardsButton.setY(fbLoginButton.getY() - fbRewardsButton.getHeight() * 0.85f);
		
		GameStage.getLayer2().addActor(fbRewardsButton);
		// The badge is added before the button, so the button draws above the overlapping part.
		GameStage.getLayer2().addActor(fbLoginButton);
		
		// The shine is 15% wider and 30% taller than the button and centred on it, so for a
		// 200-wide button its X is the button's X plus (200 - 230) / 2, which is 15 to the left.
		fbShine = new AnimatedActor(new AnimationDrawable("fbShine", Assets.getAtlas("ultimaterummy.atlas").createSprites("fbshine")));
		fbShine.getDrawable().setFrameDuration(0.05f);
		fbShine.getDrawable().setLoop();
		// The shine is added after the button and lies on top of it, so it must not take touches
		// or taps would never reach the button.
		fbShine.setTouchable(Touchable.disabled);
		fbShine.setSize(fbLoginButton.getWidth() * 1.15f, fbLoginButton.getHeight() * 1.3f);
		fbShine.setX(fbLoginButton.getX() + ((fbLoginButton.getWidth() - fbShine.getWidth()) / 2));
		fbShine.setY(fbLoginButton.getY() + ((fbLoginButton.getHeight() - fbShine.getHeight()) / 2));
		fbShine.animate();
		
		GameStage.getLayer2().addActor(fbShine);
	}
	private void fbButtonTimer()
	{
		// A pending login is cancelled, so a double tap starts one login
		if(fbButtonTimer!=null)
			fbButtonTimer.cancel();
		fbButtonTimer=new Timer();
		// The task keeps its own Timer in a final local, so it still cancels the right one after a
		// later tap has put a new Timer in the field.
		final Timer timer = fbButtonTimer;
		fbButtonTimer.schedule(new TimerTask() {
			public void run() {
				timer.cancel();
				// The progress indicator is shown before the login message goes out, matching the
				// guest path.
				UltimateRummy.getInstance().showBackgroundProgress();
				UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.LOGIN_WITH_FB, null);
				LibraryUtils.showLog("LOGIN WITH FB", "fbButtonTimer");
				
				TrackingData trackData = new TrackingData();
				trackData.setSt1("SignInScreen");
				trackData.setSt3(DeviceData.getInstance().getDeviceID());
				trackData.setName("SignInAttempted");
		        trackData.setValue("2");		
		        TrackingUtility.trackAction(trackData);
			}
		}, 200);
	}
	
	private void addGuestLoginButton() {
		guestLoginButton = new MultilingualButton("guestLogin", "guest", "guest_sel" , 2, 0, -0.025f, 0.03f);
		Assets.horizontalCenterActor(guestLoginButton);
		Assets.verticalCenterActor(guestLoginButton, -guestLoginButton.getHeight() * 2.5f);
		
		GameStage.getLayer2().addActor(guestLoginButton);
		
		guestLoginButton.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				 removeMultipleLogin();
				 
				Assets.playSound("button_click.mp3");
				
				// Unlike the Facebook path, the guest login is sent right away, with no timer.
				UltimateRummy.getInstance().showBackgroundProgress();
				UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.LOGIN_AS_GUEST, null);
				
				TrackingData trackData = new TrackingData();
				trackData.setSt1("SignInScreen");
				trackData.setSt3(DeviceData.getInstance().getDeviceID());
				trackData.setName("SignInAttempted");
		        trackData.setValue("1");		
		        TrackingUtility.trackAction(trackData);					
			}
		});
	}
	
	/**
	 * Fired once per screen build, with "Loading" as st1 and no device ID, unlike the attempt
	 * events.
	 */
	private void trackSawSigninScreen() {
		TrackingData trackData = new TrackingData();
		trackData.setSt1("Loading");
		trackData.setName("ReachedSignIn");

		TrackingUtility.trackAction(trackData);
	}

    public void addMultipleLogin(){

    	multipleLoginBg = new Image(Assets.getMainGameSkin().getDrawable("announcementbg"));
    	Assets.setActorSize(multipleLoginBg);
    	Assets.horizontalCenterActor(multipleLoginBg);
    	// The notice background is placed 5% of the screen height above the bottom edge.
    	multipleLoginBg.setY(Assets.getScreenTotalHeight() * 0.05f);
    	GameStage.getLayer2().addActor(multipleLoginBg);
    	
        multipleLogin = new MultilingualImage("multipleLogin");
        Assets.horizontalCenterActor(multipleLogin);
        // The text is centred vertically within the background image.
        Assets.verticalCenterActor(multipleLogin, multipleLoginBg, multipleLoginBg.getY());
        GameStage.getLayer2().addActor(multipleLogin);
    }

    public void removeMultipleLogin(){

    	// Only multipleLogin is checked, because both fields are always set and cleared as a pair.
    	if (multipleLogin!=null){
    		multipleLogin.remove();
    		multipleLoginBg.remove();
    		multipleLogin = null;
    		multipleLoginBg = null;
    	}
    }
	
	@Override
	public void dispose() {
		super.dispose();
		if(fbShine!=null)
		fbShine.reset();
	}

	@Override
	public void onLanguageChange() {
		super.onLanguageChange();
		
		// Only the three buttons refresh their language-dependent content here.
		fbLoginButton.onLanguageChange();
		fbRewardsButton.onLanguageChange();
		guestLoginButton.onLanguageChange();
	}

	private  void santuAddImage() {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				Gdx.app.postRunnable(new Runnable() {
					public void run() {
					}
				});
				timer.cancel();

			}
		}, 100);
	}
}
