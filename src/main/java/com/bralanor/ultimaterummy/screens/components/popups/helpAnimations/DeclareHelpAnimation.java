/*
 * Runs the declare tutorial on a four-group demo hand. The cursor hand taps the 2, 3, 4 and 5 of
 * clubs in turn, and each tap removes its arrow and selects the card. The second tap also adds a
 * Group button, which glows after the fourth tap and is then tapped to group the selection. After
 * that, a declare message appears that depends on whether this player declares first. Five seconds
 * later, createEverything rebuilds the popup and the demo starts over.
 */
package com.bralanor.ultimaterummy.screens.components.popups.helpAnimations;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;

import java.util.ArrayList;
import java.util.List;

public class DeclareHelpAnimation extends BaseHelpAnimation {

	protected MultilingualButton groupButton = null;
	protected Image groupGlow = null;

	public DeclareHelpAnimation() {
		super();
		// This is set after super() returns, so the first build in the base constructor still sees
		// 0.
		this.popupType = 3;
	}

	@Override
	protected String getHeaderImageName() {
		return "declareHelpAnimHeader";
	}

	@Override
	protected List<List<String>> getHandCards() {
		List<String> cardsGroup = new ArrayList<String>();
		cardsGroup.add("11d");
		cardsGroup.add("12d");
		cardsGroup.add("13d");

		List<String> cardsGroup1 = new ArrayList<String>();
		cardsGroup1.add("2c");
		cardsGroup1.add("3c");

		List<String> cardsGroup2 = new ArrayList<String>();
		cardsGroup2.add("10h");
		cardsGroup2.add("j");
		cardsGroup2.add("12h");

		// The clubs pairs come second and fourth, matching the tap x fractions 0.345, 0.43, 0.765
		// and 0.85 used by the arrows and the click steps.
		List<String> cardsGroup3 = new ArrayList<String>();
		cardsGroup3.add("4c");
		cardsGroup3.add("5c");

		List<List<String>> fullCards = new ArrayList<List<String>>();
		fullCards.add(cardsGroup);
		fullCards.add(cardsGroup1);
		fullCards.add(cardsGroup2);
		fullCards.add(cardsGroup3);

		return fullCards;
	}

	@Override
	protected void showArrows() {
		arrow1 = new Image(Assets.getMainGameSkin().getDrawable("arrow"));
		Assets.setActorSize(arrow1);
		arrow1.rotateBy(-90);
		arrow1.setY(getHeight() * 0.53f);
		arrow1.setX(getWidth() * 0.345f);
		addActor(arrow1);

		arrow2 = new Image(Assets.getMainGameSkin().getDrawable("arrow"));
		Assets.setActorSize(arrow2);
		arrow2.rotateBy(-90);
		arrow2.setY(arrow1.getY());
		arrow2.setX(getWidth() * 0.43f);
		addActor(arrow2);

		arrow3 = new Image(Assets.getMainGameSkin().getDrawable("arrow"));
		Assets.setActorSize(arrow3);
		arrow3.rotateBy(-90);
		arrow3.setY(arrow1.getY());
		arrow3.setX(getWidth() * 0.765f);
		addActor(arrow3);

		arrow4 = new Image(Assets.getMainGameSkin().getDrawable("arrow"));
		Assets.setActorSize(arrow4);
		arrow4.rotateBy(-90);
		arrow4.setY(arrow1.getY());
		arrow4.setX(getWidth() * 0.85f);
		addActor(arrow4);
	}

	@Override
	protected void startAnimation() {
		clickClubs2();
	}


	/**
	 * Each click step passes the next step as completeCallback, so the taps run strictly one after
	 * another. The touchDownCallback makes the visible change at the moment the finger presses.
	 */
	private void clickClubs2() {
		clickHandAt(getWidth() * 0.345f, getHeight() * 0.175f, new AnimationCallback() {
			@Override
			public void animationComplete() {
				arrow1.remove();
				handCards.selectCard("2c");
			}
		}, new AnimationCallback() {
			@Override
			public void animationComplete() {
				clickClubs3();
			}
		});
	}

	private void clickClubs3() {
		clickHandAt(getWidth() * 0.43f, getHeight() * 0.175f, new AnimationCallback() {
			@Override
			public void animationComplete() {
				arrow2.remove();
				handCards.selectCard("3c");

				// The Group button appears once two clubs are selected.
				addGroupButton();
			}
		}, new AnimationCallback() {
			@Override
			public void animationComplete() {
				clickClubs4();
			}
		});
	}

	private void clickClubs4() {
		clickHandAt(getWidth() * 0.765f, getHeight() * 0.175f, new AnimationCallback() {
			@Override
			public void animationComplete() {
				arrow3.remove();
				handCards.selectCard("4c");
			}
		}, new AnimationCallback() {
			@Override
			public void animationComplete() {
				clickClubs5();
			}
		});
	}

	private void clickClubs5() {
		clickHandAt(getWidth() * 0.85f, getHeight() * 0.175f, new AnimationCallback() {
			@Override
			public void animationComplete() {
				arrow4.remove();
				handCards.selectCard("5c");
			}
		}, new AnimationCallback() {
			@Override
			public void animationComplete() {
				glowGroupButton();
			}
		});
	}

	private void addGroupButton() {
		groupGlow = new Image(skin.getDrawable("button_glow"));
		Assets.setActorSize(groupGlow);
		ViewUtils.setAlpha(groupGlow, 0);

		groupButton = new MultilingualButton("Button_group", BUTTON_UP_STATE, BUTTON_UP_STATE, 0, V_DISPLACEMENT);
		Assets.horizontalCenterActor(groupButton, groupGlow);
		Assets.verticalCenterActor(groupButton, groupGlow, -groupGlow.getHeight() * 0.05f);

		Group buttonHolder = new Group();
		buttonHolder.setSize(groupGlow.getWidth(), groupGlow.getHeight());
		// The holder sits 10% of centerGroup's height above its vertical center and 7.5% of its
		// width in from the right. It is then scaled to 60% about its top-right corner, so that
		// corner stays in place.
		Assets.verticalCenterActor(buttonHolder, centerGroup, centerGroup.getHeight() * 0.1f);
		Assets.setPositionFromRight(buttonHolder, centerGroup, centerGroup.getWidth() * 0.075f);
		buttonHolder.setOrigin(Align.topRight);
		buttonHolder.setScale(0.6f);
		buttonHolder.addActor(groupGlow);
		buttonHolder.addActor(groupButton);
		addActor(buttonHolder);

		// Added last, the holder would cover the cursor hand. Taking ringsHolder's index puts it
		// below ringsHolder and the hand.
		buttonHolder.setZIndex(ringsHolder.getZIndex());
	}

	private void glowGroupButton() {
		// COMPLETE fires once after all repeats. The 0.25 s tween plays six times back and forth,
		// about 1.5 s, and ends at its start value before the button is tapped.
		Tween.to(groupGlow, 5, 0.25f).target(1).repeatYoyo(5,0.0f).setCallbackTriggers(TweenCallback.COMPLETE).setCallback(new TweenCallback() {
			@Override
			public void onEvent(int arg0, BaseTween<?> arg1) {
				clickGroupButton();
			}
		}).start(Assets.getTweenManager());
	}

	private void clickGroupButton() {
		// This tap targets the Group button and has no press-time action; the grouping happens
		// after the hand lifts.
		clickHandAt(getWidth() * 0.85f, getHeight() * 0.45f, null, new AnimationCallback() {
			@Override
			public void animationComplete() {
				handCards.groupSelectedCards();
				groupButton.setVisible(false);
				groupGlow.setVisible(false);

				showDeclareMessage();

				// Restarts the demo after a five-second pause by rebuilding everything.
				createEverything(5);
			}
		});
	}

	private void showDeclareMessage() {
		// Picks the message key according to whether this player is the first declarer.
		String s = GamePlayUtils.getInstance().isIAmFirstDeclarer() ? "declareHelpMyDeclareMessage" : "declareHelpOthersDeclareMessage";
		MultilingualImage declareMessage = new MultilingualImage(s);
		Assets.horizontalCenterActor(declareMessage, centerGroup);
		Assets.verticalCenterActor(declareMessage, centerGroup, centerGroup.getHeight()*0.1f);

		addActor(declareMessage);
	}

}
