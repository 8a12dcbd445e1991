/*
 * Builds a three-step help page in which each step shows a hand of card rows from
 * handCardsInBigGroup with its own message key. The first step draws a rotated arrow over the
 * hand. The second step selects one card when a one-second tween ends, and shows a half-size
 * discard and finish button pair with an arrow beside it. The third step shows the same hand
 * without that card. The constructor sets buttonName, builds the steps in order, then calls
 * resetYPos.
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

public class HowToFinishHelp extends BaseHelpContent {
	/**
	 * buttonName is assigned before createViews runs, and resetYPos is called only after all three
	 * steps have been added.
	 */
	public HowToFinishHelp() {
		buttonName = "howToFinish";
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
		// The rows hold three, four, three and one cards. The second step repeats this hand
		// exactly, and the third drops "7c" from the second row.
		List<String> row1Data = new ArrayList<>();
		row1Data.add("11d");
		row1Data.add("12d");
		row1Data.add("13d");

		List<String> row2Data = new ArrayList<>();
		row2Data.add("2c");
		row2Data.add("3c");
		row2Data.add("5c");
		row2Data.add("7c");

		List<String> row3Data = new ArrayList<>();
		row3Data.add("11s");
		row3Data.add("11c");
		row3Data.add("11d");

		List<String> row4Data = new ArrayList<>();
		row4Data.add("4c");

		List<List<String>> values = new ArrayList<List<String>>();
		values.add(row1Data);
		values.add(row2Data);
		values.add(row3Data);
		values.add(row4Data);

		// The first two steps pass true and the last passes false. The returned group becomes the
		// parent of the extra arrow added below.
		final Group cardHolderGroup = handCardsInBigGroup(values, "howToFinishFirstMessage", true);
		final Image tieImage = new Image(Assets.getMainGameSkin().getDrawable("arrow"));
		Assets.setActorSize(tieImage);
		// The arrow is rotated by -90 degrees. Its top offset is the height times 0, which is
		// always 0, so it sits at the group's top edge. It is placed 56% of the group width from
		// the left, e.g. x = 560 for a width of 1000.
		tieImage.rotateBy(-90);
		Assets.setPositionFromTop(tieImage, cardHolderGroup, cardHolderGroup.getHeight() * 0f);
		tieImage.setX(cardHolderGroup.getWidth() * 0.56f);
		cardHolderGroup.addActor(tieImage);

	}

	private void createSecondStep() {
		/* Defining the content in the card group. */
		List<String> row1Data = new ArrayList<>();
		row1Data.add("11d");
		row1Data.add("12d");
		row1Data.add("13d");

		List<String> row2Data = new ArrayList<>();
		row2Data.add("2c");
		row2Data.add("3c");
		row2Data.add("5c");
		row2Data.add("7c");

		List<String> row3Data = new ArrayList<>();
		row3Data.add("11s");
		row3Data.add("11c");
		row3Data.add("11d");

		List<String> row4Data = new ArrayList<>();
		row4Data.add("4c");

		List<List<String>> values = new ArrayList<List<String>>();
		values.add(row1Data);
		values.add(row2Data);
		values.add(row3Data);
		values.add(row4Data);

		final Group cardHolderGroup = handCardsInBigGroup(values, "howToFinishSecondMessage", true);

		// The HandCards view inside the returned group is fetched here so that the tween callback
		// below can select a card in it.
		final HandCards view = getHandCardInstance(cardHolderGroup);

		// Tween type 6 runs for one second, with targets read from this actor's color channels at
		// build time. Only the END trigger is enabled, so the callback runs once, when the tween
		// started on the shared tween manager finishes.
		final Tween t1 = Tween.to(this, 6, 1f).target(getColor().r, getColor().g, getColor().b)
				.setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
					@Override
					public void onEvent(int arg0, BaseTween<?> arg1) {
						// The selected card "7c" is in the second row here, and it is the card the
						// third step's hand no longer contains.
						view.selectCard("7c");
					}
				});
		t1.start(Assets.getTweenManager());

		/* Defining the buttons. */
		final MultilingualButton discardButton = new MultilingualButton("Button_discard", "basic_btn_normal",
				"basic_btn_normal", 0, 0.04f);
		final MultilingualButton finishButton = new MultilingualButton("Button_finish", "basic_btn_normal",
				"basic_btn_normal", 0f, 0.04f);
		// Lifting finish by discard's height stacks it directly above discard. The holder then
		// takes finish's width and a height up to finish's top edge, so both buttons fit inside
		// it.
		finishButton.setY(discardButton.getHeight());
		final Group buttonHolder = new Group();
		buttonHolder.setSize(finishButton.getWidth(), finishButton.getY() + finishButton.getHeight());
		// Scaling to 0.5 around the top-right origin draws the buttons at half size toward that
		// corner. The right and top offsets set next place the holder within the card group.
		buttonHolder.setOrigin(Align.topRight);
		buttonHolder.setScale(0.5f);
		Assets.setPositionFromRight(buttonHolder, cardHolderGroup, cardHolderGroup.getWidth() * 0.01f);
		Assets.setPositionFromTop(buttonHolder, cardHolderGroup, cardHolderGroup.getHeight() * 0.025f);
		buttonHolder.addActor(discardButton);
		buttonHolder.addActor(finishButton);
		cardHolderGroup.addActor(buttonHolder);
		final Image arrow = new Image(Assets.getMainGameSkin().getDrawable("arrow"));
		Assets.setActorSize(arrow);
		// The arrow's right offset is 55% of the holder's unscaled width. A holder 200 wide gives
		// an offset of 110, while the holder itself is drawn 100 wide after scaling.
		Assets.setPositionFromRight(arrow, cardHolderGroup, buttonHolder.getWidth() * 0.55f);
		Assets.setPositionFromTop(arrow, cardHolderGroup, cardHolderGroup.getHeight() * 0.03f);
		cardHolderGroup.addActor(arrow);
	}

	private void createThirdStep() {
		List<String> row1Data = new ArrayList<>();
		row1Data.add("11d");
		row1Data.add("12d");
		row1Data.add("13d");

		List<String> row2Data = new ArrayList<>();
		row2Data.add("2c");
		row2Data.add("3c");
		row2Data.add("5c");

		List<String> row3Data = new ArrayList<>();
		row3Data.add("11s");
		row3Data.add("11c");
		row3Data.add("11d");

		List<String> row4Data = new ArrayList<>();
		row4Data.add("4c");

		List<List<String>> values = new ArrayList<List<String>>();
		values.add(row1Data);
		values.add(row2Data);
		values.add(row3Data);
		values.add(row4Data);

		// The last step passes false and keeps no reference to the group, because nothing is drawn
		// over it.
		handCardsInBigGroup(values, "howToFinishThirdMessage", false);
	}
}
