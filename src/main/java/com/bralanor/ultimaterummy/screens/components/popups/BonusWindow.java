/*
 * Shows a timed bonus popup with a header, an info image chosen by message id, an OK button, and
 * one or two chip-amount rows, each paired with a coin particle effect. act counts elapsed seconds
 * and dismisses the popup after POPUP_LIFE. Particles start in animateOpenOver and are drawn after
 * the popup in draw. The overridden dismiss only flags the popup and starts the close animation.
 * The real removal and the particle disposal happen in animateCloseOver.
 */
package com.bralanor.ultimaterummy.screens.components.popups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;

import java.util.ArrayList;
import java.util.List;

public class BonusWindow extends BasePopup
{
	public enum WindowType
	{
		DAILY_BONUS, WELCOME_BONUS, FACEBOOK_BONUS, SPECIAL_BONUS
	}

	/**
	 * Every createBonusItem call here passes this value, so the rows always use the red chip icon.
	 */
	private static final int FUN_CHIP = 1;

	public static final int POPUP_LIFE = 15; //seconds

	private List<ParticleEffect> particleEffectList = new ArrayList<ParticleEffect>();

	/**
	 * Seconds accumulated by act, starting from the field default of zero.
	 */
	private float timer;

	/**
	 * A value of 2 selects the Facebook-login info image; any other value selects the generic one.
	 */
	private int bonusMsg;

	public BonusWindow(int message, String bonus1, String bonus2, String premiumBouns, WindowType bonusType)
	{
		super();
		bonusMsg = message;
		addActors(bonus1, bonus2);
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
		timer = timer + delta;

		// Closes the popup automatically once more than 15 seconds have accumulated.
		if(timer > POPUP_LIFE)
		{
			dismiss();
		}
	}

	private void addActors(String bonus1, String bonus2)
	{
		addBackground();
		addHeader();
		addOkayButton();
		addBonusInformation(bonusMsg);

		Group firstBonus = createBonusItem(FUN_CHIP, bonus1);
		addActor(firstBonus);
		// A second row is added only when bonus2 is non-null, non-empty and not "0". In that case
		// the first row is moved up half its height, and the second row sits directly beneath it.
		if(bonus2 != null && !bonus2.isEmpty() && !bonus2.equals("0"))
		{
			Group secondBonus = createBonusItem(FUN_CHIP, bonus2);
			Assets.verticalCenterActor(firstBonus, centerGroup, -firstBonus.getHeight() * 0.5f);
			secondBonus.setY(firstBonus.getY() - secondBonus.getHeight());
			addActor(secondBonus);
			initializeParticle(secondBonus);
		}
		initializeParticle(firstBonus);
	}

	private void addBackground()
	{
		Image backGround = new Image(skin.getDrawable("rateus_popup"));
		Assets.setActorSize(backGround);
		// Shrinks the background to 90% of its asset size before it defines the child dimension.
		backGround.setWidth((float) (backGround.getWidth() * 0.9));
		backGround.setHeight((float) (backGround.getHeight() * 0.9));
		setChildDimension(backGround.getWidth(), backGround.getHeight());
		Assets.horizontalCenterActor(centerGroup);
		Assets.verticalCenterActor(centerGroup);
		addActor(backGround);
	}

	private void addHeader()
	{
		MultilingualImage header = new MultilingualImage("dailybonus_title");
		header.setSize(header.getWidth()*0.9f, header.getHeight()*0.9f);
		Assets.horizontalCenterActor(header, centerGroup);
		Assets.verticalCenterActor(header, centerGroup, 90);
		addActor(header);

	}
	
	private void addOkayButton()
	{
		MultilingualButton okayButton = new MultilingualButton("okayButton", "empty_green_btn_normal", "empty_green_btn_hilight", -0.06f, 0);
		okayButton.setSize(okayButton.getWidth()*0.9f, okayButton.getHeight()*0.9f);
		Assets.horizontalCenterActor(okayButton, centerGroup);
		// The offset is taken from the popup's own height, so the button lands about a third of
		// that height below the centre.
		Assets.verticalCenterActor(okayButton, centerGroup, -getHeight() * 0.34f);
		addActor(okayButton);
		okayButton.addListener(new ChangeListener()
		{

			@Override
			public void changed(ChangeEvent event, Actor actor)
			{
				Assets.playSound("button_click.mp3");
				dismiss();
			}
		});
	}

	private void addBonusInformation(int infoText)
	{
		String screenShotData = "bonusOthers";    
		if(infoText == 2)
			screenShotData = "bonusFbLogin";
		MultilingualImage infoLabel = new MultilingualImage(screenShotData);
		Assets.horizontalCenterActor(infoLabel, centerGroup);
		Assets.verticalCenterActor(infoLabel, centerGroup, 20);
		addActor(infoLabel);
	}
	
	private Group createBonusItem(int chipType, String chipAmt)
	{
		Group bonusItem = new Group();
		Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.getFont36(), Color.WHITE);
		Image bonusItemBg = new Image(skin.getDrawable("bonustextbg"));
		Assets.setActorSize(bonusItemBg);
		bonusItemBg.setPosition(0, 0);
		bonusItem.addActor(bonusItemBg);
		Image chipIcon;
		if(chipType == FUN_CHIP)
			chipIcon = new Image(skin.getDrawable("chip_icon_red"));
		else
			chipIcon = new Image(skin.getDrawable("u_chip_icon"));
		Assets.setActorSize(chipIcon);
		bonusItem.addActor(chipIcon);
		
		// bonus1, and bonus2 when shown, must be decimal integer strings, since Long.parseLong
		// throws NumberFormatException otherwise.
		Long chipsValue = Long.parseLong(chipAmt);
		Label chipsAmt = new Label(ConvertionUtility.getLocalizedNumber((chipsValue)),labelStyle);
		chipsAmt.setAlignment(Align.center);
		bonusItem.addActor(chipsAmt);
		// Fits the background around the icon and the amount, with 5 units left of the icon and 10
		// to the right of the label. An icon of 40 by 40 and a label 100 wide give a 155 by 50
		// background.
		bonusItemBg.setSize(chipIcon.getWidth()+chipsAmt.getWidth() + 15, chipIcon.getHeight()+10);
		bonusItem.setSize(bonusItemBg.getWidth(), bonusItemBg.getHeight());
		chipIcon.setPosition(bonusItemBg.getX()+5, bonusItemBg.getHeight()/2 - chipIcon.getHeight()/2 - 3);
		chipsAmt.setPosition(chipIcon.getX()+chipIcon.getWidth(), bonusItemBg.getHeight()/2 - chipsAmt.getHeight()/2);
		bonusItem.setWidth(bonusItemBg.getWidth());
		Assets.horizontalCenterActor(bonusItem, centerGroup);
		Assets.verticalCenterActor(bonusItem, centerGroup, -getHeight() * 0.13f);
		
		return bonusItem;

	}

	private void initializeParticle(Group bonusItem)
	{
		ParticleEffect particleEffect = new ParticleEffect();
		ParticleEmitter emitter;
		particleEffect.load(Gdx.files.internal("particle//coindrop"), Gdx.files.internal("particle//coins"));
		emitter = particleEffect.getEmitters().first();
		emitter.setPosition(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2);
		// Places the effect at 17% of the row's width and at its vertical middle, offset by
		// centerGroup's position so it lines up with the row.
		particleEffect.setPosition(centerGroup.getX() + bonusItem.getX() + bonusItem.getWidth()*0.17f, centerGroup.getY() + bonusItem.getY() + bonusItem.getHeight()*0.5f);
		particleEffect.scaleEffect(1.3f);
		particleEffectList.add(particleEffect);
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		super.draw(batch, parentAlpha);
		for(ParticleEffect particleEffect : particleEffectList)
		{
			if(particleEffect != null)
			{
				// Effects keep updating during the close animation, but they stop being drawn once
				// dismissCalled is set.
				particleEffect.update(Gdx.graphics.getDeltaTime());
				if(!dismissCalled)
					particleEffect.draw(batch);
			}
		}
	}

	@Override
	public void animateOpenOver()
	{
		super.animateOpenOver();
		for(ParticleEffect effect : particleEffectList)
		{
			if(effect != null)
			{
				effect.start();
			}
		}
		// The chips sound is skipped if dismiss ran before the open animation finished.
		if(!dismissCalled)
			Assets.playSound("chips_collection.mp3");
	}

	@Override
	public void dismiss()
	{
		// Stops particle drawing at once and resets the timer. The actual removal waits for
		// animateCloseOver.
		dismissCalled = true;
		timer = 0;
		animateClose();
	}

	@Override
	public void animateCloseOver()
	{
		super.animateCloseOver();
		// The base dismiss runs only after the close animation. dismissCalled is then cleared, and
		// each effect is disposed and dropped so that draw no longer touches them.
		super.dismiss();
		dismissCalled = false;
		for(ParticleEffect effect : particleEffectList)
		{
			if(effect != null)
				effect.dispose();
		}
		particleEffectList.clear();
	}


}
