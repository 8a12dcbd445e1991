/*
 * Collects a code of up to 10 characters and checks it on the device before sending a verification
 * message for the logged-in player. Invalid input shows a red error line and clears the field
 * instead of sending anything. Confirm and close both send an "EnterCode" tracking event, with 1
 * for confirm and 0 for close. The layout is placed relative to the text field, so the error label
 * must be added after the body exists.
 */
package com.bralanor.ultimaterummy.screens.components.popups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Align;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.controllers.LobbyScreenController;
import com.bralanor.ultimaterummy.messagehandlinglibrary.MessageHandler;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.VerifyCode;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

public class EnterCodePopup extends InformationPopup
{
	private TextField enterCodeTf;
	private Label errorMsg;
	
	public EnterCodePopup()
	{
		super("code_entercode","enterReferralCode","codenewEnter",true);
		createBody();
		addErrorMsgLabel();
	}
	
	private void createBody()
	{
		TextField.TextFieldStyle textfieldstyle = new TextField.TextFieldStyle();
		textfieldstyle.background = skin.getDrawable("enter_code_bg");
        textfieldstyle.font = Assets.getFont30();
        textfieldstyle.disabledFontColor = Color.BLACK;
        textfieldstyle.fontColor = Color.WHITE;
        textfieldstyle.cursor = skin.getDrawable("input_cursor");
        textfieldstyle.selection = skin.getDrawable("input_cursor");
        
        enterCodeTf = new TextField("", textfieldstyle);
        // The 10-character limit matches the length rule in validateClaimCode.
        enterCodeTf.setMaxLength(10);
        enterCodeTf.setSelection(0, 0);
        Assets.setActorSize(enterCodeTf);
        enterCodeTf.setWidth(getWidth() * 0.35f);
        enterCodeTf.setAlignment(Align.center);
        Assets.verticalCenterActor(enterCodeTf, centerGroup,  getHeight() * 0.05f);
        Assets.setPositionFromRight(enterCodeTf, this,  getWidth() * 0.15f);
        addActor(enterCodeTf);
        
        MultilingualImage message =  new MultilingualImage(informationMessage);
        // The left margin is 4% of the popup width. Example: width 800 gives 32. With the field at
        // x 500 and a message 200 wide, x = (500−32−200)/2+32 = 166, which leaves 134 on both
        // sides.
        float borderWidth = getWidth() * 0.04f;
        // center the message in the space left of the text field
        message.setX((enterCodeTf.getX() - borderWidth - message.getWidth()) * 0.5f + borderWidth);
        Assets.verticalCenterActor(message, enterCodeTf, enterCodeTf.getY());
        addActor(message);
	}
	
	@Override
	protected void buttonClickHandler(Button listenerButton)
	{
		// A disabled button ignores clicks entirely, so neither verification nor tracking happens.
		if(!listenerButton.isDisabled())
		{
			Assets.playSound("button_click.mp3");
			
			processCodeVerification();
          
			// Tracking runs after verification. For a rejected code, showErrorMessage has already
			// cleared the field, so the tracked text is empty.
			trackEnterCode(1);
		}
	}
	
	@Override
	protected void closeButtonClicked()
	{
		super.closeButtonClicked();
		trackEnterCode(0);
	}
	
	private void processCodeVerification()
	{
		String enteredCode = enterCodeTf.getText();
		String inviteCliamCode = validateClaimCode(enteredCode);
		// An empty result means validation failed and the error is already shown, so nothing is
		// sent.
		if (inviteCliamCode.trim().length() > 0)
		{
			VerifyCode verifyCodeReq = new VerifyCode(-1, LoggedInUserData.getInstance().getPlayerID(),inviteCliamCode, 2);
			MessageHandler.getInstance().sendMessage(verifyCodeReq);
		}
	}
	
	private void trackEnterCode(int value)
	{
		TrackingData trackData = new TrackingData();
        trackData.setSt1((GlobalData.getInstance().getCurrController() instanceof LobbyScreenController) ? "Lobby" : "Game");
        trackData.setSt2(enterCodeTf.getText());
        trackData.setSt3(LoggedInUserData.getInstance().isFBLogin() ? "1" : "0");
        trackData.setName("EnterCode");
        trackData.setValue(value + "");
        TrackingUtility.trackAction(trackData);
	}

	private String validateClaimCode(String codeStr)
	{
		String invtCliamCode = "";
		// Rejects null or empty input, more than 10 characters, any non-alphanumeric character,
		// and the player's own ID as text. Example: with ID 12345, "AB12" passes, but "AB-12" and
		// "12345" are both rejected.
		if (codeStr == null || codeStr.isEmpty() || (codeStr.length() > 10 || !codeStr.matches("[a-zA-Z0-9]*") || (codeStr.equals(String.valueOf(LoggedInUserData.getInstance().getPlayerID()))))) 
		{
			showErrorMessage("Code entered is invalid");
		}
		else
		{
			invtCliamCode = codeStr;
		}
		return invtCliamCode;
	}
	
	private void addErrorMsgLabel()
    {
    	Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.getFont24(), Color.valueOf("ff4201"));
		errorMsg = new Label("", labelStyle);
		Assets.horizontalCenterActor(errorMsg,centerGroup);
		errorMsg.setY(enterCodeTf.getY() - errorMsg.getHeight() - 17);
		
		addActor(errorMsg);
    }
    
    public void showErrorMessage(String msg)
    {
    	// The rejected text is logged before the field is cleared; reversed, the tracking would
    	// record an empty string.
    	GlobalData.getInstance().getCurrController().trackEnterCodeErrorMsg(enterCodeTf.getText());
    	errorMsg.setText(msg);
    	enterCodeTf.setText("");
    }

	/**
	 * Left empty; the message image in createBody serves as the popup's information text.
	 */
	@Override
	protected void addInfoLabel()
	{
		//do nothing
	}
	
	@Override
	protected void dismiss()
	{
		super.dismiss();
		// Hides the on-screen keyboard that the text field may have opened.
		Gdx.input.setOnscreenKeyboardVisible(false);
	}
}
