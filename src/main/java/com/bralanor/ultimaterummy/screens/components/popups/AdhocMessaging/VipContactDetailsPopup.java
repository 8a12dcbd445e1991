/*
 * Builds a popup form with a mobile number field and an optional email field, checks both on
 * submit and, when they pass, closes itself and sends the contact details as a message to the
 * server. Construction lays out the background first, then the header, close button, both field
 * rows, the info label and the submit button, all positioned against centerGroup. Submitting runs
 * the inputs through FormValidator, shows a red error and refocuses the bad field on failure, and
 * records every attempt with TrackingUtility. The isSoftKeyPadOpened flag, set whenever the
 * on-screen keyboard is shown or a field is tapped, makes a click outside the popup hide the
 * keyboard before it can close the popup.
 */
package com.bralanor.ultimaterummy.screens.components.popups.AdhocMessaging;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.GameStage;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.messagehandlinglibrary.MessageHandler;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AdhocPlayerDetails;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Popup asking the player for a mobile number and an optional email address,
 * which are sent to the server on submit.
 */
public class VipContactDetailsPopup extends BasePopup {

	/**
	 * Mobile input limited to 18 characters; its Enter key moves focus to emailIdField.
	 */
	private TextField mobileNumField;
	/**
	 * Email input limited to 60 characters; its Enter key submits the form.
	 */
	private TextField emailIdField;
	/**
	 * Reassigned by each field-row builder, so after construction it points at the email row while
	 * the mobile row stays added to the popup.
	 */
	private Group fieldGroup;
	private MultilingualButton submitButtton;
	private Image header;
	private Label infoLabel;

	/**
	 * Plays the click sound on any change, but only hides the keyboard and dismisses when the
	 * button that owns this listener is enabled.
	 */
	ChangeListener buttonListener = new ChangeListener() {
		public void changed(ChangeEvent event, Actor actor) {
			Assets.playSound("button_click.mp3");
			if (!((Button) event.getListenerActor()).isDisabled()) {
				Gdx.input.setOnscreenKeyboardVisible(false);
				dismiss();
			}
		}
	};
	private FormValidator formValidator;
	/**
	 * True while the on-screen keyboard is taken to be open; closedByClickingOutside reads it to
	 * decide whether an outside click closes the popup.
	 */
	private boolean isSoftKeyPadOpened = false;

	public VipContactDetailsPopup() {
		formValidator = new FormValidator();
		addActors();
	}

	private void addActors() {
		// The background must be added first because setChildDimension sizes centerGroup, and
		// every later step positions against centerGroup's height.
		addBackground();
		addHeader();
		addCloseButton();
		addMobileNumField();
		addEmailIdField();
		addInfoLabel();
		addSubmitButton();
		// After all children are placed, the whole group is shifted down by 4% of its own height.
		Assets.setPositionFromTop(centerGroup,
				(float) (centerGroup.getHeight() * 0.04));
	}

	private void addBackground() {
		Image backGround = new Image(skin.getDrawable("smallPopup"));
		Assets.setActorSize(backGround);
		setChildDimension(backGround.getWidth(), backGround.getHeight());
		Assets.horizontalCenterActor(centerGroup);
		Assets.verticalCenterActor(centerGroup);
		addActor(backGround);
	}

	private void addHeader() {
		header = new Image(Assets.getLanguageSkin().getDrawable(
				"vip_contact_header"));
		Assets.setActorSize(header);
		Assets.horizontalCenterActor(header, centerGroup);
		Assets.setPositionFromTop(header, centerGroup,
				centerGroup.getHeight() * 0.13f);

		addActor(header);
	}

	private void addCloseButton() {
		final Button closeButton = new Button(
				skin.getDrawable("close_btn_green_normal"),
				skin.getDrawable("close_btn_green_click"));
		Assets.setActorSize(closeButton);

		// Negative offsets place the close button partly outside the top-right corner of the
		// background.
		Assets.setPositionFromTop(closeButton, centerGroup, -20f);
		Assets.setPositionFromRight(closeButton, centerGroup, -25f);
		closeButton.setName("Button_close");
		addActor(closeButton);
		// touchDown returns false, so the action runs on press and the listener gets no later
		// touchUp for this touch.
		closeButton.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				Assets.playSound("button_click.mp3");
				onCloseBtnClick();
				return false;
			}
		});
	}

	private void onCloseBtnClick() {
		TrackingData trackData = new TrackingData();
		trackData.setSt1("Adhoc");
		trackData.setName("DetailsPopup");
		// The value "2" separates a close from a submit in the tracked DetailsPopup action.
		trackData.setValue("2");
		TrackingUtility.trackAction(trackData);
		dismiss();
	}

	private TextField.TextFieldStyle getTextFieldStyle() {
		TextField.TextFieldStyle textfieldstyle = new TextField.TextFieldStyle();
		textfieldstyle.background = skin.getDrawable("vip_contact_field_bg");
		// Text is drawn white normally and black when the field is disabled.
		textfieldstyle.disabledFontColor = Color.BLACK;
		textfieldstyle.font = Assets.getFont30();
		textfieldstyle.fontColor = Color.WHITE;
		textfieldstyle.cursor = skin.getDrawable("input_cursor");
		textfieldstyle.selection = skin.getDrawable("input_cursor");
		return textfieldstyle;
	}

	private void addMobileNumField() {
		fieldGroup = new Group();
		String name = "mobileNumfield";
		float yPos = centerGroup.getHeight() * 0.35f;
		// A 10-digit number with a leading '+', brackets, hyphens and spaces still fits in 18
		// characters.
		int maxLengh = 18;
		float distance = 50;

		Image img = new Image(Assets.getMainGameSkin().getDrawable(
				"vip_contact_field_bg"));
		Assets.setActorSize(img);

		Label labelTxt = new Label("Mobile", new Label.LabelStyle(Assets.getFont27(),
				Color.valueOf("f9ce0e")));
		fieldGroup.addActor(labelTxt);

		mobileNumField = new TextField("", getTextFieldStyle());
		mobileNumField.setMaxLength(maxLengh);
		mobileNumField.setSelection(0, 0);
		// centered
		mobileNumField.setAlignment(1);
		mobileNumField.setName(name);
		mobileNumField.setSize(img.getWidth(), img.getHeight());
		// The label sits at x 0 of the row, so the field starts after the label's width plus a
		// 50-unit gap.
		mobileNumField.setX(labelTxt.getX() + labelTxt.getWidth() + distance);
		fieldGroup.addActor(mobileNumField);

		// Enter on the mobile field moves keyboard focus to the email field and keeps the keyboard
		// shown there.
		mobileNumField.setTextFieldListener(new TextField.TextFieldListener() {
			public void keyTyped(TextField textField, char key) {
				if (key == '\n') {
					GameStage.getInstance().setKeyboardFocus(emailIdField);
					emailIdField.getOnscreenKeyboard().show(true);
					isSoftKeyPadOpened = true;
				}
			}
		});
		// Every event reaching this listener returns true; a touchUp event also marks the keyboard
		// as open, since tapping a field brings it up.
		mobileNumField.addListener(new FocusListener() {
			@Override
			public boolean handle(Event event) {

				if (event.toString().equals("touchUp")) {
					isSoftKeyPadOpened = true;
				}
				return true;
			}
		});

		// Centres the label vertically on the field, which keeps its default y of 0.
		labelTxt.setY(mobileNumField.getY() + mobileNumField.getHeight() / 2
				- labelTxt.getHeight() / 2);
		// The row is sized to hold both actors so that the centring helpers can place it inside
		// centerGroup.
		fieldGroup.setHeight(mobileNumField.getHeight());
		fieldGroup.setWidth(labelTxt.getWidth() + mobileNumField.getWidth()
				+ distance);
		Assets.horizontalCenterActor(fieldGroup, centerGroup);
		Assets.setPositionFromTop(fieldGroup, centerGroup, yPos);
		addActor(fieldGroup);

	}

	private void addEmailIdField() {
		fieldGroup = new Group();
		String name = "emailIdField";
		float yPos = centerGroup.getHeight() * 0.52f;
		int maxLengh = 60;
		float distance = 40;

		Image img = new Image(Assets.getMainGameSkin().getDrawable(
				"vip_contact_field_bg"));
		Assets.setActorSize(img);

		Label labelTxt = new Label("Email Id", new Label.LabelStyle(Assets.getFont27(),
				Color.valueOf("f9ce0e")));
		fieldGroup.addActor(labelTxt);

		emailIdField = new TextField("", getTextFieldStyle());
		emailIdField.setMaxLength(maxLengh);
		emailIdField.setSelection(0, 0);
		// centered
		emailIdField.setAlignment(1);
		emailIdField.setName(name);
		emailIdField.setSize(img.getWidth(), img.getHeight());
		emailIdField.setX(labelTxt.getX() + labelTxt.getWidth() + distance);
		fieldGroup.addActor(emailIdField);

		emailIdField.setTextFieldListener(new TextField.TextFieldListener() {
			public void keyTyped(TextField textField, char key) {
				if (key == '\n') {
					onSubmitClick();
				}
			}
		});
		emailIdField.addListener(new FocusListener() {
			@Override
			public boolean handle(Event event) {

				if (event.toString().equals("touchUp")) {
					isSoftKeyPadOpened = true;
				}
				return true;
			}
		});

		labelTxt.setY(emailIdField.getY() + emailIdField.getHeight() / 2
				- labelTxt.getHeight() / 2);
		fieldGroup.setHeight(emailIdField.getHeight());
		fieldGroup.setWidth(labelTxt.getWidth() + emailIdField.getWidth()
				+ distance);
		Assets.horizontalCenterActor(fieldGroup, centerGroup);
		Assets.setPositionFromTop(fieldGroup, centerGroup, yPos);
		addActor(fieldGroup);
	}

	private void addInfoLabel() {
		infoLabel = new Label("Please enter your contact details",
				new Label.LabelStyle(Assets.getFont30(), Color.WHITE));
		addActor(infoLabel);
		// centered
		infoLabel.setAlignment(1);
		Assets.horizontalCenterActor(infoLabel, centerGroup);
		Assets.setPositionFromBottom(infoLabel, centerGroup,
				centerGroup.getHeight() * 0.23f);
	}

	/**
	 * Each call replaces the label's style with a red one, so once an error has been shown, any
	 * later text, including the empty string used on success, is red.
	 */
	private void setInfoText(String infoStr) {
		Label.LabelStyle ls = new Label.LabelStyle(Assets.getFont30(),
				Color.RED);
		infoLabel.setStyle(ls);
		infoLabel.setText(infoStr);
	}

	private void addSubmitButton() {
		submitButtton = new MultilingualButton("submit",
				"empty_green_btn_normal", "empty_green_btn_hilight", -.06f, 0f);
		submitButtton.setSize(submitButtton.getWidth() * 0.9f,
				submitButtton.getHeight() * 0.9f);
		Assets.horizontalCenterActor(submitButtton, centerGroup);
		// A negative bottom offset lets the button hang below the background's lower edge.
		Assets.setPositionFromBottom(submitButtton, centerGroup, -15f);
		addActor(submitButtton);
		submitButtton.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				Assets.playSound("button_click.mp3");
				onSubmitClick();
				return false;
			}
		});

	}

	private void onSubmitClick() {
		// Tracked as 1 when details are sent and 2 when an error is shown; every combination of
		// the two checks reaches one of the branches below.
		int valid = 0;
		String mobileNumStr = mobileNumField.getText();
		String emailIdStr = emailIdField.getText();
		boolean isValidNum = formValidator
				.validateMobileNumber(removeDuplicateWhitespace(mobileNumStr));
		boolean isValidEmail = true;
		if (emailIdStr.length() > 0) {
			// The email is checked, and sent, with its whitespace removed.
			isValidEmail = formValidator.validateEmailId(removeDuplicateWhitespace(emailIdStr));
		}
		// An empty email leaves isValidEmail true, so a valid number with no email is sent through
		// this branch with an empty email string.
		if (isValidNum && isValidEmail) {
			sendDetailsToServer(mobileNumStr, removeDuplicateWhitespace(emailIdStr));
			valid = 1;
		} else if (isValidNum && emailIdStr.length() <= 0) {
			sendDetailsToServer(mobileNumStr, emailIdStr);
			valid = 1;
		} else if (!isValidNum && !isValidEmail) {
			setInfoText("Please enter correct mobile number");
			GameStage.getInstance().setKeyboardFocus(mobileNumField);
			valid = 2;
		} else if (!isValidNum && emailIdStr.length() <= 0){
			setInfoText("Please enter correct mobile number");
			GameStage.getInstance().setKeyboardFocus(mobileNumField);
			valid = 2;
		} else if (!isValidNum && isValidEmail) {
			setInfoText("Please enter correct mobile number");
			GameStage.getInstance().setKeyboardFocus(mobileNumField);
			valid = 2;
		} else if (isValidNum && !isValidEmail) {
			setInfoText("Please enter correct email address");
			GameStage.getInstance().setKeyboardFocus(emailIdField);
			valid = 2;
		}

		// The tracked strings are the raw field texts, taken before any whitespace or symbol
		// removal.
		TrackingData trackData = new TrackingData();
		trackData.setSt1("Adhoc");
		trackData.setSt2(mobileNumStr);
		trackData.setSt3(emailIdStr);
		trackData.setName("DetailsSubmit");
		trackData.setValue("" + valid);
		TrackingUtility.trackAction(trackData);
	}

	private void sendDetailsToServer(String mobileNum, String emailId) {
		setInfoText("");
		// This keeps only letters, digits and whitespace, then the whitespace is removed before
		// parsing. For example "+(987)654-3210" becomes 9876543210, and "98765 43210" becomes
		// 9876543210.
		mobileNum = mobileNum.replaceAll("[^a-zA-Z0-9\\s]", "");
		// The popup closes and a progress indicator is shown before the message goes out.
		dismiss();
		UltimateRummy.getInstance().showBackgroundProgress();
		AdhocPlayerDetails playerDetails = new AdhocPlayerDetails(-1L,
				LoggedInUserData.getInstance().getPlayerID(),
				Long.parseLong(removeDuplicateWhitespace(mobileNum)), emailId, 2);
		MessageHandler.getInstance().sendMessage(playerDetails);
	}

	public class FormValidator {

		private Pattern p;
		private Matcher matcher;
		private final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
				+ "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

		public FormValidator() {
			p = Pattern.compile(EMAIL_PATTERN);
		}

		/**
		 * Uses the pattern compiled once in the constructor and stores the matcher in a field, so
		 * each call replaces the previous matcher.
		 */
		private boolean validateEmailId(String emailStr) {
			matcher = p.matcher(emailStr);
			return matcher.matches();
		}

		/**
		 * This accepts an optional '+' followed by exactly 10 digits, with spaces, parentheses and
		 * hyphens around them not counted. Callers strip whitespace first.
		 */
		private boolean validateMobileNumber(String mobileNum) {
			String phoneNumber = mobileNum;
			// Exactly ten digits, each of which may be preceded by spaces, brackets or hyphens:
			// "+(987)654-3210" matches, while a 5-digit or 12-digit string does not.
			String regex = "^\\+?([ ()-]*[0-9]){10}[ ()-]*$";

			Pattern pattern = Pattern.compile(regex);

			Matcher matcher = pattern.matcher(phoneNumber);
			return (matcher.matches());

		}

	}

	@Override
	public void animateOpenOver() {
		super.animateOpenOver();
	}

	@Override
	public void animateOpen() {
		super.animateOpen();
		// Opening focuses the mobile field and shows the keyboard at once, so the flag is set to
		// match.
		GameStage.getInstance().setKeyboardFocus(mobileNumField);
		mobileNumField.getOnscreenKeyboard().show(true);
		isSoftKeyPadOpened = true;
	}

	@Override
	protected void closedByClickingOutside(float xPos, float yPos) {
		// With the keyboard flagged as open, the first outside click only hides it and clears the
		// flag; a second outside click closes the popup.
		if (isSoftKeyPadOpened) {
			Gdx.input.setOnscreenKeyboardVisible(false);
			isSoftKeyPadOpened = false;
		} else {
			super.closedByClickingOutside(xPos, yPos);
		}
	}

	@Override
	public void removingFromBackKey() {
		// Clearing the flag first matches the keyboard state as the popup is removed by the back
		// key.
		isSoftKeyPadOpened = false;
		super.removingFromBackKey();
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// The keyboard is hidden after the base dismiss, whichever path closed the popup.
		Gdx.input.setOnscreenKeyboardVisible(false);
	}
	
	/**
	 * Removes every run of whitespace rather than collapsing it: "98 765  43210" becomes
	 * "9876543210", and an empty input stays empty.
	 */
	public static String removeDuplicateWhitespace(CharSequence inputStr) {
		String patternStr = "\\s+";
		String replaceStr = "";
		Pattern pattern = Pattern.compile(patternStr);
		Matcher matcher = pattern.matcher(inputStr);
		return matcher.replaceAll(replaceStr);
	}	
}
