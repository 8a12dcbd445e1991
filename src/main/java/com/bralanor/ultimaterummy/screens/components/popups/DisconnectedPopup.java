/*
 * Shows one shared popup for lost connections that switches between three states: reconnecting
 * with a cancel button and dotted loader, disconnected with a retry button, and no network with a
 * settings button. createView builds every header, message, loader and button up front. hasNetwork
 * picks the state, hides everything, shows the matching set, sets the socket auto-reconnect flag
 * and attaches the popup to the top layer. Button clicks change state through setState, which
 * records it and posts a HAS_NETWORK message when it changed. dismiss detaches the popup, clears
 * the state and turns auto-reconnect back on.
 */
package com.bralanor.ultimaterummy.screens.components.popups;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.LibraryUtils;
import com.bralanor.platform.libgdxlibrary.utils.MessageCallbackTags;
import com.bralanor.platform.libgdxlibrary.utils.animation.DottedLoader;
import com.bralanor.platform.libgdxlibrary.utils.socket.SocketConnection;
import com.bralanor.platform.libgdxlibrary.utils.socket.socketutils.SocketData;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.GameStage;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.messagehandlinglibrary.MessageHandler;

public class DisconnectedPopup extends BasePopup{

	public enum DisconnectionStates{
		RECONNECTING,
		TRY_AGAIN,
		NETWORK_OFF
	}

	/**
	 * Created lazily by getInstance; clearInstance drops it together with the socket connection's
	 * instance.
	 */
	private static DisconnectedPopup myInstance= null;
	private final String CLASSNAME= getClass().getSimpleName();

	private Image popupBg= null;
	private Image reconnectingHeader= null;
	private Image disconnectedHeader= null;
	private Button settingsButton= null;
	private Button retryButton= null;
	private Button cancelButton= null;
	private Image noNetworkMessage= null;
	private Image tryAgainMessage= null;
    private DottedLoader reconnectionProgress= null;
 	private DisconnectionStates currentState= null;
	/**
	 * Working variable for getButton, left holding whichever button was built last.
	 */
	MultilingualButton button=null;
	protected DisconnectedPopup()
	{
		// createView runs after the field initializers, so buttonClick already exists when
		// getButton attaches it to each button.
		createView();
	}

	public static DisconnectedPopup getInstance()
	{
		if(myInstance == null)
		{
			myInstance= new DisconnectedPopup();
		}
		return myInstance;
	}

	public static void clearInstance()
	{
		SocketConnection.clearInstance();
		if (myInstance != null) 
		{
			myInstance= null;
		}
	}

	private void createView()
	{
		addBg();
		addHeaders();
		addBodies();
	}

	private void addBg()
	{
		// adding background
		Image bg= new Image(skin.getDrawable("smallPopup"));
		popupBg= bg;
		Assets.setActorSize(bg);
		addActor(bg);
		// addBg runs first in createView, so the headers and bodies that centre against
		// centerGroup are placed after setChildDimension and centerAlignPopup have run.
		setChildDimension(bg.getWidth(), bg.getHeight());

		// align centrally
		centerAlignPopup();

	}

	private void addHeaders()
	{
		// adding headers to popup

		reconnectingHeader=getHeaderImage("titleReconnecting");
		disconnectedHeader=getHeaderImage("titleDisconnected");
	}

	private Image getHeaderImage(String headerName)
	{
		// After scaling to 90%, the header is vertically centred in the top 30% band of
		// centerGroup. A 400-high group gives a 120 band, so a 60-high image gets y = 30 + 280 =
		// 310.
		float headerHeight= centerGroup.getHeight() * 0.30f;
		MultilingualImage headerImage= new MultilingualImage(headerName);
		headerImage.setSize(headerImage.getWidth()*0.9f, headerImage.getHeight()*0.9f);
		Assets.horizontalCenterActor(headerImage,centerGroup);
		headerImage.setY((headerHeight-headerImage.getHeight())*0.5f+(centerGroup.getHeight()-headerHeight));
		addActor(headerImage);
		return headerImage;
	}

	private void addBodies()
	{
		// adding bodies to popup
		noNetworkMessage=getBodyMessage("noNetworkText");
		tryAgainMessage=getBodyMessage("disconnectedMessage");
		reconnectionProgress= getProgressLoader();

		settingsButton= getButton("button_settings");
		cancelButton= getButton("button_cancel");
		retryButton= getButton("button_retry");
	}

	private Image getBodyMessage(String bodyMessageName)
	{
		MultilingualImage bodyMessageImage= new MultilingualImage(bodyMessageName);
		bodyMessageImage.setSize(bodyMessageImage.getWidth()*0.9f, bodyMessageImage.getHeight()*0.9f);
		Assets.horizontalCenterActor(bodyMessageImage,centerGroup);
		// The message and the loader share the same centred spot; hasNetwork shows at most one of
		// them at a time.
		Assets.verticalCenterActor(bodyMessageImage,centerGroup,10);
		addActor(bodyMessageImage);
		return bodyMessageImage;
	}

	private DottedLoader getProgressLoader()
	{
		DottedLoader progress= new DottedLoader(skin.getDrawable("loadingDots"),0.7f);
		Assets.horizontalCenterActor(progress,centerGroup);
		Assets.verticalCenterActor(progress,centerGroup,10);
		addActor(progress);
		return progress;
	}

	private Button getButton(String buttonName)
	{
		// The first switch picks the label key and the up and down skin drawables for each known
		// name.
		String buttonLabel= "", labelUp= "", labelDown= "";
		switch (buttonName)
		{
		case "button_settings":
			buttonLabel="settingsBtn";
			labelUp="empty_green_btn_normal";
			labelDown="empty_green_btn_hilight";
			break;

		case "button_cancel":
			buttonLabel="cancelBtn";
			labelUp="no_btn_normal";
			labelDown="no_btn_hilight";
			break;

		case "button_retry":
			buttonLabel="tryAgainButton";
			labelUp="empty_green_btn_normal";
			labelDown="empty_green_btn_hilight";
			break;
		}
		// labelTxt is never added to the popup; it only measures the translated label's width for
		// the fit checks below.
		final MultilingualImage labelTxt= new MultilingualImage(buttonLabel);
		float btnYpos=0.3f;
		switch (buttonName) {
		case "button_settings":
			button=new MultilingualButton(buttonLabel,labelUp,labelDown,-0.065f,0f);
			break;
		case "button_cancel":
			button=new MultilingualButton(buttonLabel,labelUp,labelDown,-0.075f,0f);
			// widen the button when the translated label does not fit
			if(labelTxt.getWidth() > button.getWidth()*0.80f){
				button=new MultilingualButton(buttonLabel,labelUp,labelDown,0.020f,0f);
				button.setWidth((float)((button.getWidth())*1.20));
			}
			break;
		case "button_retry":
			button=new MultilingualButton(buttonLabel,labelUp,labelDown);
			// switch to the long button when the translated label does not fit
			if(labelTxt.getWidth() > button.getWidth()*0.80f){
				button=new MultilingualButton(buttonLabel,"greenbtnlong","greenbtnlong_sel",-0.09f,-0.075f);
				// The long retry button sits 0.70 of its height from the bottom instead of 0.3.
				btnYpos=0.70f;
			}
			break;

		default:
			break;
		}
		// Each button is scaled to 90%, centred horizontally and raised from the bottom by btnYpos
		// times its scaled height. The three buttons share one area, and visibility decides which
		// one shows.
		button.setSize(button.getWidth()*0.9f, button.getHeight()*0.9f);
		Assets.horizontalCenterActor(button,centerGroup);
		Assets.setPositionFromBottom(button,button.getHeight()*btnYpos);
		button.addListener(buttonClick);
		addActor(button);
		return button;
	}

	private ChangeListener buttonClick= new ChangeListener() {

		@Override
		public void changed(ChangeEvent event, Actor clickedButton) {
			Assets.playSound("button_click.mp3");
			// One listener serves all three buttons and tells them apart by identity against the
			// fields set in addBodies.
			if(clickedButton == settingsButton)
			{
				UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.OPEN_SETTINGS,null);
				// Settings and cancel both turn auto-reconnect off, while retry starts a reconnect
				// and moves to RECONNECTING.
				SocketData.setAutoReconnect(false);
			}
			else if(clickedButton == cancelButton)
			{
				SocketData.setAutoReconnect(false);
				setState(DisconnectionStates.TRY_AGAIN);
			}
			else if(clickedButton == retryButton)
			{
				MessageHandler.getInstance().startAutoReconnect();
				setState(DisconnectionStates.RECONNECTING);
			}
		}
	};

	/**
	 * Left empty, so the base show is reached only through hasNetwork, which passes false for both
	 * close flags.
	 */
	@Override
	public void show(boolean backPressClose, boolean outsidePressClose) {

	}

	public void setState(DisconnectionStates state)
	{
			LibraryUtils.showLog(UltimateRummy.TAG,CLASSNAME+" : setState = "+state+"      previousState = "+currentState);

		// A repeated call with the same state is ignored, so no duplicate HAS_NETWORK message is
		// sent.
		if(currentState != state)
		{
            currentState=state;
			UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.HAS_NETWORK,null);
		}

	}

	public DisconnectionStates getState()
	{
		return currentState;
	}

	public void hasNetwork(boolean hasNetwork)
	{
		// Losing the network overrides any state. Regaining it only moves NETWORK_OFF to
		// RECONNECTING and starts a reconnect, leaving RECONNECTING or TRY_AGAIN as they are.
		if(!hasNetwork) {
			currentState = DisconnectionStates.NETWORK_OFF;
		}
		else if(currentState == DisconnectionStates.NETWORK_OFF)
		{
			currentState = DisconnectionStates.RECONNECTING;
			MessageHandler.getInstance().startAutoReconnect();
		}
		invisibleEverything();
		switch (currentState) {
			case RECONNECTING:
				cancelButton.setVisible(true);
				reconnectingHeader.setVisible(true);
				reconnectionProgress.setVisible(true);
				reconnectionProgress.startAnimation();
				SocketData.setAutoReconnect(true);
				break;

			case TRY_AGAIN:
				retryButton.setVisible(true);
				tryAgainMessage.setVisible(true);
				disconnectedHeader.setVisible(true);
				SocketData.setAutoReconnect(false);
				break;

			case NETWORK_OFF:
				settingsButton.setVisible(true);
				noNetworkMessage.setVisible(true);
				disconnectedHeader.setVisible(true);
				SocketData.setAutoReconnect(false);
				break;
		}
		// Attached only when it has no parent, so repeated calls do not add it twice.
		if(getParent() == null)
		{
			GameStage.getTopLayer().addActor(this);
		}
		super.show(false, false);
	}

	@Override
	public void dismiss() {
		LibraryUtils.showLog(UltimateRummy.TAG,CLASSNAME+" : Closing Popup");

		// Skips the base dismiss. It hides the children and detaches the popup, and the null state
		// makes the next setState count as a change.
		invisibleEverything();
		remove();
		currentState= null;
		SocketData.setAutoReconnect(true);
	}

	private void invisibleEverything()
	{
		retryButton.setVisible(false);
		cancelButton.setVisible(false);
		settingsButton.setVisible(false);
		tryAgainMessage.setVisible(false);
		noNetworkMessage.setVisible(false);
		reconnectionProgress.setVisible(false);
		reconnectionProgress.stopAnimation();
		reconnectingHeader.setVisible(false);
		disconnectedHeader.setVisible(false);
	}
	private void removeEverything()
	{
		// Checking retryButton first skips removal when no view has been built.
		if(retryButton != null)
		{
			retryButton.remove();
			cancelButton.remove();
			settingsButton.remove();
			tryAgainMessage.remove();
			noNetworkMessage.remove();
			reconnectionProgress.remove();
			reconnectionProgress.stopAnimation();
			reconnectingHeader.remove();
			disconnectedHeader.remove();
			popupBg.remove();
		}
	}

	public void onLanguageChange()
	{
		// Rebuilds every child so the multilingual images are created again for the new language;
		// currentState is kept.
		removeEverything();
		createView();
	}
}
