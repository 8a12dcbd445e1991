/*
 * Shows a popup whose message area holds a code field, with a result label below it. The button
 * handler trims the typed code and passes it to the current controller. The controller later calls
 * update with the server's answer. On success the popup shows the chips granted and clears the
 * field; on failure it shows an error and logs it through track. Closing logs whatever is still in
 * the field, and dismissing also hides the on-screen keyboard.
 */
package com.bralanor.ultimaterummy.screens.components.popups.store;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Align;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.ultimaterummy.screens.components.popups.InformationPopup;
import com.bralanor.ultimaterummy.utils.constants.NameConstants;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.Map;

/**
 * Popup where the player types a scratch-card code. The code is sent with the controller's
 * sendScratchCodeRequest, and update shows what the server answered.
 */
public class ScratchCardPopup extends InformationPopup {

	public enum WindowType {
		ENTER_CODE
	}

	private static final String INVALID_CODE = "This code is not valid. Please check your code";

	private TextField codeField;
	private Label resultLabel;

	public ScratchCardPopup(WindowType windowType) {
		super("scratchCardLabel", "", "codenewEnter", true);
		TextField.TextFieldStyle style = new TextField.TextFieldStyle();
		style.background = skin.getDrawable("enter_code_bg");
		style.font = Assets.getFont30();
		style.fontColor = Color.WHITE;
		style.cursor = skin.getDrawable("input_cursor");
		style.selection = skin.getDrawable("input_cursor");
		codeField = new TextField("", style);
		// setWidth comes after setActorSize, so this half-popup width is the one that stays.
		Assets.setActorSize(codeField);
		codeField.setWidth(getWidth() * 0.5f);
		codeField.setAlignment(Align.center);
		Assets.horizontalCenterActor(codeField, centerGroup);
		// Centred on centerGroup, then shifted by 5% of the popup's height.
		Assets.verticalCenterActor(codeField, centerGroup, getHeight() * 0.05f);
		addActor(codeField);

		resultLabel = new Label("", new Label.LabelStyle(Assets.getFont24(), Color.valueOf("ff4201")));
		resultLabel.setWidth(getWidth() * 0.8f);
		resultLabel.setAlignment(Align.center);
		Assets.horizontalCenterActor(resultLabel, centerGroup);
		// This needs the field's Y set above. The label's top sits 10 units under the field's
		// bottom, e.g. a field at y 200 and a label 30 high give y 160.
		resultLabel.setY(codeField.getY() - resultLabel.getHeight() - 10);
		addActor(resultLabel);
	}

	/**
	 * Status "1" shows the chips granted; status "2" shows the invalid-code message, which the
	 * controller uses as the key of the server's error.
	 */
	public void update(Map<String, Object> data) {
		// A missing key gives null, which is not "1" and so takes the error branch.
		String status = (String) data.get("scratchCardResponseStatus");
		if ("1".equals(status)) {
			resultLabel.setColor(Color.GREEN);
			resultLabel.setText(data.get("scratchCardResponseChips") + " chips added");
			// With the field emptied, a further click sends nothing until a new code is typed.
			codeField.setText("");
		} else {
			// A white tint leaves the label in its style's own colour.
			resultLabel.setColor(Color.WHITE);
			resultLabel.setText(data.containsKey(INVALID_CODE) ? INVALID_CODE : "Code " + data.get("scratchCardResponseScratchCode") + " cannot be used");
			// The server's status goes out as st2, so the log keeps which failure it was.
			track(NameConstants.SCRATCH_WRONG, status);
		}
	}

	/**
	 * The button sends the typed code; an empty field sends nothing.
	 */
	@Override
	protected void buttonClickHandler(Button listenerButton) {
		// Trimming makes a field of only spaces count as empty.
		String code = codeField.getText().trim();
		if (!code.isEmpty()) {
			// The old result is cleared before the request, so it is not shown next to the new
			// code.
			resultLabel.setText("");
			GlobalData.getInstance().getCurrController().sendScratchCodeRequest(code);
		}
	}

	@Override
	protected void closeButtonClicked() {
		super.closeButtonClicked();
		// Logs the text left in the field at closing, whether or not it was ever sent.
		track(NameConstants.SCRATCH_CLOSE, codeField.getText());
	}

	@Override
	protected void addInfoLabel() {
		// The text field stands where the message would be.
	}

	@Override
	protected void dismiss() {
		super.dismiss();
		// The keyboard opened for the field is hidden when the popup goes away.
		Gdx.input.setOnscreenKeyboardVisible(false);
	}

	private void track(String name, String st2) {
		TrackingData trackData = new TrackingData();
		// st1 is always the scratch-card name; callers choose only the event name and st2.
		trackData.setSt1(NameConstants.SCRATCH_CARD);
		trackData.setSt2(st2);
		trackData.setName(name);
		TrackingUtility.trackAction(trackData);
	}
}
