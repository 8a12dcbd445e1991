/*
 * An actor that draws one rummy card as stacked layers. The face layer holds the background, the
 * face sprite and an optional joker indicator. A back layer starts hidden, and an optional glow
 * sits behind both. Flips run in two halves on the shared tween manager: the visible layer is
 * tweened out, and an END callback swaps visibility and z-index. The other layer is then tweened
 * in, and the caller's callback fires when that last tween ends. The look methods set fixed skew
 * corners on every layer at once.
 */
package com.bralanor.ultimaterummy.screens.components.handcards;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Align;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.animation.ParabolaActor;
import com.bralanor.platform.libgdxlibrary.utils.animation.SkewActor;
import com.bralanor.platform.libgdxlibrary.utils.animation.SkewRegionData;
import com.bralanor.ultimaterummy.utils.data.CardData;

import java.util.ArrayList;
import java.util.List;

public class SingleCard extends ParabolaActor {

	/**
	 * The category picks the back sprite in addClosedCard, the second-half branch in
	 * flipToOpenCard and the skew preset in finalLooks; the one-argument constructor defaults to
	 * HANDCARD.
	 */
	public enum CardCategory {
		OPENCARD, HANDCARD, JOKERCARD
	};

	/**
	 * Read inside tween callbacks when they run, so a category changed during a flip changes how
	 * the second half plays.
	 */
	CardCategory cardCategory;
	private SkewActor openCard = null;
	private SkewActor closedCard = null;
	private SkewActor glowEffect = null;
	private CardData cardData = null;

	/**
	 * Stored when a flip starts and read by the START callback once the delayed tween begins, so a
	 * second flipToOpenCard call before then replaces the sound the first one plays.
	 */
	private boolean isSoundPlay;
	private String soundFileName;

	/**
	 * Set only while the main game skin is loaded; otherwise it keeps its old value (null on a new
	 * card), and addOpenCard builds its background from that.
	 */
	private Sprite cardBackground = null;

	//notifies the caller when a flip animation has completed.
	public interface FlipCompleteCallback {
		void flipComplete();
	}

	public SingleCard(CardData cardValue) {
		this(cardValue, CardCategory.HANDCARD);
	}

	/**
	 * changeCard must run first because addClosedCard reads cardCategory; the back layer is added
	 * last and hidden, so the face shows at first.
	 */
	public SingleCard(CardData cardValue, CardCategory cardCategory) {
		this.changeCard(cardValue, cardCategory);
		this.addClosedCard();
	}

	//replaces the card shown by this actor. you might want to call flipTo methods to reveal/ hide card to player
	public void changeCard(CardData cardValue, CardCategory cardCategory) {
		this.cardData = cardValue;
		this.changeCategoryTo(cardCategory);
		this.addOpenCard();
	}

	/**
	 * A new glow is built only when none exists or the old one has been detached. Index 0 draws it
	 * under both card layers, and it is centred on the current size, which addOpenCard sets.
	 */
	public void addGlow() {
		if (glowEffect == null || glowEffect.hasParent() == false) {
			SkewRegionData glowData = new SkewRegionData().setRegion(Assets.getMainGameSkin().getSprite("card_glow"));
			glowEffect = new SkewActor(glowData);
			Assets.verticalCenterActor(glowEffect, this);
			Assets.horizontalCenterActor(glowEffect, this);
			this.addActorAt(0, glowEffect);
		}
	}

	/**
	 * Dropping the reference makes the flips skip their glow tweens and lets a later addGlow build
	 * a fresh glow.
	 */
	public void removeGlow() {
		if (glowEffect != null) {
			glowEffect.remove();
			glowEffect.clear();
			glowEffect = null;
		}
	}


	public void animateGlow() {
		this.addGlow();
		// Tween type 5 runs to 0 over 0.5 s and then yoyos with 3 repeats, so it plays 4 times,
		// about 2 s in all.
		Tween.to(glowEffect, 5, 0.5f).target(0).repeatYoyo(3, 0).start(Assets.getTweenManager());
	}

	@Override
	public void setPosition(float x, float y) {
		// Both layers are pinned to the card's local origin, so they stay aligned with each other
		// whenever the card moves.
		super.setPosition(x, y);
		openCard.setPosition(0, 0);
		closedCard.setPosition(0, 0);
	}

	public void changeCategoryTo(CardCategory category) {
		this.cardCategory = category;
		if (Assets.getMainGameSkin() != null)
			this.cardBackground = Assets.getMainGameSkin().getSprite("handcardbg");
	}

	private void addOpenCard() {

		// Removing the old face first keeps repeated changeCard calls from stacking face layers.
		if (this.openCard != null)
			this.openCard.remove();

		SkewRegionData bgRegion = new SkewRegionData().setRegion(cardBackground);
		SkewRegionData faceRegion = new SkewRegionData().setRegion(Assets.getMainGameSkin().getSprite(cardData.getCardValue()));
		//offsets the face sprite inside the card background.
		faceRegion.setPosition(6, 8);
		// Regions are layered in list order: background, then face, then the joker indicator.
		List<SkewRegionData> OpenCardDesigns = new ArrayList<>();
		OpenCardDesigns.add(bgRegion);
		OpenCardDesigns.add(faceRegion);
		//jokers other than the printed joker ("j") get an indicator texture
		if (cardData.isJoker() && !cardData.getCardValue().equals("j")) {
			SkewRegionData jokerRegion = new SkewRegionData().setRegion(Assets.getMainGameSkin().getSprite("joker_card_indicator"));
			jokerRegion.setPosition(45, 119);
			OpenCardDesigns.add(jokerRegion);
		}
		this.openCard = new SkewActor(OpenCardDesigns);
		this.addActor(openCard);
		// The card takes the face layer's size, which addGlow uses to centre the glow.
		this.setSize(openCard.getWidth(), openCard.getHeight());
	}

	private void addClosedCard() {

		// Open and joker cards use the deck sprite forced to 137.79999 × 155.40001, while hand
		// cards use the back sprite at its own size; the centred origin is set before the layer is
		// hidden.
		if (cardCategory == CardCategory.OPENCARD || cardCategory == CardCategory.JOKERCARD) {
			SkewRegionData data = new SkewRegionData().setRegion(Assets.getMainGameSkin().getSprite("deckSingle"));
			data.setSize(137.79999f, 155.40001f);
			closedCard = new SkewActor(data);
		} else
			closedCard = new SkewActor(new SkewRegionData().setRegion(Assets.getMainGameSkin().getSprite("card_back")));

		Assets.setActorSize(closedCard);
		closedCard.setOrigin(Align.center);
		closedCard.setVisible(false);
		this.addActor(closedCard);

	}

	public boolean isJoker() {
		return cardData.isJoker();
	}

	/**
	 * True when the face layer is visible; this is not the same as the OPENCARD category.
	 */
	public boolean isOpenCard() {
		return openCard.isVisible();
	}

	public String getCardSuit() {
		return cardData.getCardSuit();
	}

	public String getCardValue() {
		return cardData.getCardValue();
	}

	public int getCardNumber() {
		return cardData.getCardNumber();
	}

	public int getCardCount() {
		return cardData.getCardCount();
	}

	/**
	 * These swap visibility at once with no animation; each flip calls one of them at its
	 * midpoint.
	 */
	public void displayAsOpenCard() {
		closedCard.setVisible(false);
		openCard.setVisible(true);
	}

	public void displayAsClosedCard() {
		closedCard.setVisible(true);
		openCard.setVisible(false);
	}

	/**
	 * Overloads without these arguments pass zIndex 0 and no callback.
	 */
	public void flipToOpenCard(float flipDuration, float startDelay, boolean isSndPlay, String sndFileName) {
		this.flipToOpenCard(flipDuration, startDelay, 0, isSndPlay, sndFileName);
	}

	public void flipToOpenCard(float flipDuration, float startDelay, FlipCompleteCallback callback, boolean isSndPlay, String sndFileName) {
		this.flipToOpenCard(flipDuration, startDelay, 0, callback, isSndPlay, sndFileName);
	}

	public void flipToOpenCard(float flipDuration, float startDelay, int zIndex, boolean isSndPlay, String sndFileName) {
		this.flipToOpenCard(flipDuration, startDelay, zIndex, null, isSndPlay, sndFileName);
	}
	/**
	 * Nothing happens when the back is already hidden, and then the callback is never called. With
	 * flipDuration 0.6 and startDelay 0.2, the first half runs from 0.2 s to 0.5 s, and the second
	 * half takes 0.2 s (0.6/3), ending at 0.7 s.
	 */
	public void flipToOpenCard(float flipDuration, float startDelay, final int zIndex, final FlipCompleteCallback callback, boolean isSndPlay, String sndFileName) {
		isSoundPlay = isSndPlay;
		soundFileName = sndFileName;
		if (this.closedCard.isVisible()) {
			// The START trigger plays the sound when the delayed tween actually begins, not when
			// the method is called.
			Tween.to(closedCard, 3, flipDuration / 2).delay(startDelay).target(0.2f, 1f).ease(TweenEquations.easeInCubic).setCallbackTriggers(TweenCallback.START).setCallback(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					if (isSoundPlay)
						Assets.playSound(SingleCard.this.soundFileName);
				}
			}).start(Assets.getTweenManager());

			// The glow tweens share the back layer's duration and delay, so the glow turns with
			// the card.
			if (glowEffect != null) {
				Tween.to(glowEffect, 3, flipDuration / 2).delay(startDelay).target(0.2f, 1f).ease(TweenEquations.easeInCubic).start(Assets.getTweenManager());
				Tween.to(glowEffect, 8, flipDuration / 2).delay(startDelay)
						.target(0, 0, glowEffect.getHeight() / 2, glowEffect.getHeight() / 2).ease(TweenEquations.easeInCubic).start(Assets.getTweenManager());
			}

			// Only this tween's END callback runs the second half, so the other first-half tweens
			// just run alongside it.
			Tween.to(closedCard, 8, flipDuration / 2).delay(startDelay).target(0, 0, closedCard.getHeight() / 2, closedCard.getHeight() / 2).ease(TweenEquations.easeInCubic)
					.setCallbackTriggers(TweenCallback.END)
					.setCallback(new TweenCallback() {
						@Override
						public void onEvent(int type, BaseTween<?> source) {
							SingleCard.this.displayAsOpenCard();
							SingleCard.this.setZIndex(zIndex);
							if (SingleCard.this.glowEffect != null)
								SingleCard.this.glowEffect.setSkewY(SingleCard.this.glowEffect.getHeight() / 2, SingleCard.this.glowEffect.getHeight() / 2, 0, 0);
							// The face starts the second half from skewY (h/2, h/2, 0, 0), and the
							// type 8 tween below brings it back to all zeros.
							SingleCard.this.openCard.setSkewY(SingleCard.this.openCard.getHeight() / 2, SingleCard.this.openCard.getHeight() / 2, 0, 0);
							if (SingleCard.this.cardCategory == CardCategory.OPENCARD) {
								// For a card 140 wide, the skewX corners are 28, 28, -48 and -28;
								// tween type 7 then eases them to (0, 0, 0, 10).
								SingleCard.this.openCard.setSkewX(SingleCard.this.openCard.getWidth() * 0.2f, SingleCard.this.openCard.getWidth() * 0.2f, -SingleCard.this.openCard.getWidth() * 0.2f - 20, -SingleCard.this.openCard.getWidth() * 0.2f);
								Tween.to(SingleCard.this.openCard, 7, flipDuration / 3).ease(TweenEquations.easeOutCubic).target(0, 0, 0, 10).start(Assets.getTweenManager());
								if (glowEffect != null) {
									SingleCard.this.glowEffect.setSkewX(SingleCard.this.glowEffect.getWidth() * 0.2f, SingleCard.this.glowEffect.getWidth() * 0.2f, -SingleCard.this.glowEffect.getWidth() * 0.2f - 20, -SingleCard.this.glowEffect.getWidth() * 0.2f);
									Tween.to(SingleCard.this.glowEffect, 7, flipDuration / 3).ease(TweenEquations.easeOutCubic).target(0, 0, 0, 10).start(Assets.getTweenManager());
									Tween.to(SingleCard.this.glowEffect, 3, flipDuration / 3).ease(TweenEquations.easeOutCubic).target(1f, 1f).start(Assets.getTweenManager());
								}
							} else {
								// Other categories start the face at scale (0.2, 1) and tween it
								// back to (1, 1).
								SingleCard.this.openCard.setScale(0.2f, 1f);
								Tween.to(SingleCard.this.openCard, 3, flipDuration / 3).ease(TweenEquations.easeOutCubic).target(1f, 1f).start(Assets.getTweenManager());
								if (glowEffect != null)
									Tween.to(SingleCard.this.glowEffect, 3, flipDuration / 3).ease(TweenEquations.easeOutCubic).target(1f, 1f).start(Assets.getTweenManager());
							}
							if (glowEffect != null) {
								SingleCard.this.glowEffect.setScale(0.2f, 1f);
								Tween.to(SingleCard.this.glowEffect, 8, flipDuration / 3).ease(TweenEquations.easeOutCubic).target(0, 0, 0, 0).start(Assets.getTweenManager());
							}
							// Only this face tween carries the caller's callback, so completion is
							// reported when the face settles.
							Tween.to(SingleCard.this.openCard, 8, flipDuration / 3).ease(TweenEquations.easeOutCubic).target(0, 0, 0, 0).setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
								@Override
								public void onEvent(int type, BaseTween<?> source) {
									if (callback != null)
										callback.flipComplete();
								}
							}).start(Assets.getTweenManager());
						}
					}).start(Assets.getTweenManager());
		}
	}

	public void flipToClosedCard(float startDelay) {
		this.flipToClosedCard(startDelay, 0);
	}

	public void flipToClosedCard(float startDelay, FlipCompleteCallback callback) {
		this.flipToClosedCard(startDelay, 0, callback);
	}

	public void flipToClosedCard(float startDelay, int zIndex) {
		this.flipToClosedCard(startDelay, zIndex, null);
	}

	/**
	 * Durations are fixed here: 0.6 s out after startDelay, then 0.4 s in, or 1.0 s plus the
	 * delay. It runs only while the face shows, and the glow is not animated.
	 */
	public void flipToClosedCard(float startDelay, final int zIndex, final FlipCompleteCallback callback) {
		if (this.closedCard.isVisible() == false) {
			Tween.to(this.openCard, 3, 0.6f).delay(startDelay).target(0.2f, 1f).ease(TweenEquations.easeInCubic).start(Assets.getTweenManager());

			Tween.to(this.openCard, 8, 0.6f).delay(startDelay).target(0, 0, openCard.getHeight() / 2, openCard.getHeight() / 2).ease(TweenEquations.easeInCubic)
					.setCallbackTriggers(TweenCallback.END)
					.setCallback(new TweenCallback() {
						@Override
						public void onEvent(int type, BaseTween<?> source) {
							SingleCard.this.displayAsClosedCard();
							SingleCard.this.setZIndex(zIndex);
							// The back layer is preset to scale (0.2, 1) and a half-height skewY
							// before both are tweened back to the rest state.
							SingleCard.this.closedCard.setScale(0.2f, 1f);
							SingleCard.this.closedCard.setSkewY(SingleCard.this.closedCard.getHeight() / 2, SingleCard.this.closedCard.getHeight() / 2, 0, 0);
							Tween.to(SingleCard.this.closedCard, 3, 0.4f).ease(TweenEquations.easeOutCubic).target(1f, 1f).start(Assets.getTweenManager());
							Tween.to(SingleCard.this.closedCard, 8, 0.4f).ease(TweenEquations.easeOutCubic).target(0, 0, 0, 0).setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
								@Override
								public void onEvent(int type, BaseTween<?> source) {
									if (callback != null)
										callback.flipComplete();
								}
							}).start(Assets.getTweenManager());
						}
					}).start(Assets.getTweenManager());
		}
	}


	/**
	 * Sets the category's resting skew on every layer; hand cards have all their corners reset to
	 * zero.
	 */
	public void finalLooks() {
		if (this.cardCategory == CardCategory.OPENCARD) {
			this.openCard.setSkewX(0, 0, 0, 8);
			this.closedCard.setSkewX(0, 0, 0, 8);
			if (this.glowEffect != null) {
				this.glowEffect.setSkewX(0, 0, 0, 8);
			}
		} else if (this.cardCategory == CardCategory.JOKERCARD) {
			this.openCard.setSkewY(5, 16, 0, 0);
			this.closedCard.setSkewY(5, 16, 0, 0);
			if (this.glowEffect != null) {
				this.glowEffect.setSkewY(5, 16, 0, 0);
			}
		} else {
			this.openCard.setSkewX(0, 0, 0, 0);
			this.openCard.setSkewY(0, 0, 0, 0);
			this.closedCard.setSkewX(0, 0, 0, 0);
			this.closedCard.setSkewY(0, 0, 0, 0);
			if (this.glowEffect != null) {
				this.glowEffect.setSkewX(0, 0, 0, 0);
				this.glowEffect.setSkewY(0, 0, 0, 0);
			}
		}
	}

	/**
	 * Unlike finalLooks, this preset and the two below ignore the category and also clear skewY.
	 */
	public void setOpenCardLook() {
		this.openCard.setSkewX(0, 0, 0, 8);
		this.openCard.setSkewY(0, 0, 0, 0);
		this.closedCard.setSkewX(0, 0, 0, 8);
		this.closedCard.setSkewY(0, 0, 0, 0);
		if (this.glowEffect != null) {
			this.glowEffect.setSkewX(0, 0, 0, 8);
			this.glowEffect.setSkewY(0, 0, 0, 0);
		}
	}

	public void setClosedDeckLook() {
		this.openCard.setSkewX(0, 15, 15, 10);
		this.openCard.setSkewY(0, 0, 0, 0);
		this.closedCard.setSkewX(0, 15, 15, 10);
		this.closedCard.setSkewY(0, 0, 0, 0);
		if (this.glowEffect != null) {
			this.glowEffect.setSkewX(0, 15, 15, 10);
			this.glowEffect.setSkewY(0, 0, 0, 0);
		}
	}

	public void setCenterDeckLook() {
		this.openCard.setSkewX(-8, 0, 0, 8);
		this.openCard.setSkewY(0, 0, 0, 0);
		this.closedCard.setSkewX(-8, 0, 0, 8);
		this.closedCard.setSkewY(0, 0, 0, 0);
		if (this.glowEffect != null) {
			this.glowEffect.setSkewX(-8, 0, 0, 8);
			this.glowEffect.setSkewY(0, 0, 0, 0);
		}

	}
}
