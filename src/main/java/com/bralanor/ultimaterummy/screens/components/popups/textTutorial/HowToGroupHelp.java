/*
 * Builds a three-step help page from card-row hands drawn by handCardsInBigGroup, each with its
 * own message key. The first step points three arrows at the hand. The second step selects three
 * cards when a one-second tween ends, and shows a half-size group button with an arrow. The third
 * step shows those three cards together in the first row. The constructor sets buttonName, builds
 * the steps in order, then calls resetYPos.
 */
package com.bralanor.ultimaterummy.screens.components.popups.textTutorial;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.ultimaterummy.screens.components.handcards.HandCards;

import java.util.ArrayList;
import java.util.List;

public class HowToGroupHelp extends BaseHelpContent{
	public HowToGroupHelp() {
		buttonName = "howToGroup";
		createViews();
		resetYPos();
	}

	@Override
	protected void createViews() {
		super.createViews();
		createFirstStep();
		createSecondStep();
		createThirdStep();
	}

	private void createFirstStep() {
		// The rows hold three, four and three cards. The second step repeats this hand unchanged,
		// and the third rearranges it.
		List<String> row1Data = new ArrayList<>();
		row1Data.add("11d");
		row1Data.add("12d");
		row1Data.add("2d");

		List<String> row2Data = new ArrayList<>();
		row2Data.add("2c");
		row2Data.add("11c");
		row2Data.add("4c");
		row2Data.add("5c");

		List<String> row3Data = new ArrayList<>();
		row3Data.add("11s");
		row3Data.add("13s");
		row3Data.add("13d");

		List<List<String>> values = new ArrayList<List<String>>();
		values.add(row1Data);
		values.add(row2Data);
		values.add(row3Data);

		final Group cardHolderGroup = handCardsInBigGroup(values, "howToGroupFirstMessage", true);

		// All three arrows are rotated -90 degrees and start at the group's top edge. They sit at
		// 5%, 15% and 90% of the group width: for a width of 1000 that is x = 50, 150 and 900.
		final Image arrowReferenceImage = new Image(Assets.getMainGameSkin().getDrawable("arrow"));
		Assets.setActorSize(arrowReferenceImage);
		arrowReferenceImage.rotateBy(-90);
		Assets.setPositionFromTop(arrowReferenceImage, cardHolderGroup, 0.0f);
		arrowReferenceImage.setX(cardHolderGroup.getWidth() * 0.05f);
		cardHolderGroup.addActor(arrowReferenceImage);

		final Image arrowReferenceImage2 = new Image(Assets.getMainGameSkin().getDrawable("arrow"));
		Assets.setActorSize(arrowReferenceImage2);
		arrowReferenceImage2.rotateBy(-90);
		// Copying the first arrow's Y keeps the second and third arrows level with it, since only
		// the first was positioned from the top.
		arrowReferenceImage2.setY(arrowReferenceImage.getY());
		arrowReferenceImage2.setX(cardHolderGroup.getWidth() * 0.15f);
		cardHolderGroup.addActor(arrowReferenceImage2);

		final Image arrowReferenceImage3 = new Image(Assets.getMainGameSkin().getDrawable("arrow"));
		Assets.setActorSize(arrowReferenceImage3);
		arrowReferenceImage3.rotateBy(-90);
		arrowReferenceImage3.setY(arrowReferenceImage.getY());
		arrowReferenceImage3.setX(cardHolderGroup.getWidth() * 0.9f);
		cardHolderGroup.addActor(arrowReferenceImage3);
	}

	private void createSecondStep() {
		/* Defining the content in the card group. */
		List<String> row1Data = new ArrayList<>();
		row1Data.add("11d");
		row1Data.add("12d");
		row1Data.add("2d");

		List<String> row2Data = new ArrayList<>();
		row2Data.add("2c");
		row2Data.add("11c");
		row2Data.add("4c");
		row2Data.add("5c");

		List<String> row3Data = new ArrayList<>();
		row3Data.add("11s");
		row3Data.add("13s");
		row3Data.add("13d");

		List<List<String>> values = new ArrayList<List<String>>();
		values.add(row1Data);
		values.add(row2Data);
		values.add(row3Data);

		final Group cardHolderGroup = handCardsInBigGroup(values, "howToGroupSecondMessage", true);

		// The HandCards view in the returned group is captured so the tween callback can select
		// cards in it.
		final HandCards view = getHandCardInstance(cardHolderGroup);

		// Tween type 6 runs for one second toward this actor's current color channel values. With
		// only the END trigger enabled, the selection happens once, when the tween finishes on the
		// shared tween manager.
		final Tween t1 = Tween.to(this, 6, 1f).target(getColor().r, getColor().g, getColor().b)
				.setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
					@Override
					public void onEvent(int arg0, BaseTween<?> arg1) {
						// "11d" and "12d" are in the first row, and "13d" is in the third. These
						// three are the cards the third step shows side by side in its first row.
						view.selectCard("11d");
						view.selectCard("12d");
						view.selectCard("13d");
					}
				});
		t1.start(Assets.getTweenManager());

		/* Defining the buttons. */
		final MultilingualButton groupButton = new MultilingualButton("Button_group", "basic_btn_normal",
				"basic_btn_normal", 0, 0.04f);
		final Group buttonHolder = new Group();
		// The holder matches the single group button's size, so it is one button tall. It is then
		// scaled to half around its top-right corner.
		buttonHolder.setSize(groupButton.getWidth(), groupButton.getHeight());
		buttonHolder.setOrigin(Align.topRight);
		buttonHolder.setScale(0.5f);
		Assets.setPositionFromRight(buttonHolder, cardHolderGroup, cardHolderGroup.getWidth() * 0.01f);
		// The holder's top offset is 5% of the group height and the arrow's is 6%; for a height of
		// 400 that is 20 and 24.
		Assets.setPositionFromTop(buttonHolder, cardHolderGroup, cardHolderGroup.getHeight() * 0.05f);
		buttonHolder.addActor(groupButton);
		cardHolderGroup.addActor(buttonHolder);
		final Image arrow = new Image(Assets.getMainGameSkin().getDrawable("arrow"));
		Assets.setActorSize(arrow);
		// The arrow is offset from the right by 55% of the holder's unscaled width, e.g. 110 for a
		// holder 200 wide.
		Assets.setPositionFromRight(arrow, cardHolderGroup, buttonHolder.getWidth() * 0.55f);
		Assets.setPositionFromTop(arrow, cardHolderGroup, cardHolderGroup.getHeight() * 0.06f);
		cardHolderGroup.addActor(arrow);
	}

	private void createThirdStep() {
		// "13d" now ends the first row, and "2d" has taken its place at the end of the third row.
		// The second row is unchanged from the earlier steps.
		List<String> row1Data = new ArrayList<>();
		row1Data.add("11d");
		row1Data.add("12d");
		row1Data.add("13d");

		List<String> row2Data = new ArrayList<>();
		row2Data.add("2c");
		row2Data.add("11c");
		row2Data.add("4c");
		row2Data.add("5c");

		List<String> row3Data = new ArrayList<>();
		row3Data.add("11s");
		row3Data.add("13s");
		row3Data.add("2d");

		List<List<String>> values = new ArrayList<List<String>>();
		values.add(row1Data);
		values.add(row2Data);
		values.add(row3Data);
		// The return value is not kept, because this final step adds nothing over its hand.
		handCardsInBigGroup(values, "howToGroupThirdMessage", false);
	}
}
