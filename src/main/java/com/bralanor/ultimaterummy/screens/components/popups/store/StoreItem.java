/*
 * Builds one chip package tile for the store as a libGDX scene2d group: a clickable background, a
 * chip icon and count, an optional struck-out amount, an offer badge, a discount tag and a "buy
 * for" price row. The constructor builds the fixed parts and sizes the group to its background.
 * Each call to setData then stores the product values and adds new price, offer, strikeout and
 * discount actors. Clicking the background sends a payment init request for the stored productID
 * and, if a discount was set, records a tracking event built from the same stored fields.
 */
package com.bralanor.ultimaterummy.screens.components.popups.store;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PaymentShopDetails;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

public class StoreItem extends Group {

	/**
	 * This initializer runs before the constructor body, so the add methods below can already draw
	 * from the skin.
	 */
	private final Skin SKIN = Assets.getMainGameSkin();

	private Group chipGroup = null;
	private Image chipIcon = null;
	private Label chipCount = null;

	private Image strikeoutLine = null;
	private Label strikeoutCount = null;

	private Image offerLabelHolder = null;
	/**
	 * The click listener reads these four fields when the tile is clicked, not when it is built,
	 * so values stored later by setData are the ones used. discount stays 0 unless addDiscountTag
	 * runs, so only discounted items send tracking.
	 */
	private int productID = 0;
	private int price = 0;
	private int itemNumber = 0;
	private int discount = 0;

	/**
	 * addBackground must run first: it sets this group's size, and the chip and badge placement
	 * read getWidth and getHeight. Without it they would be placed at zero.
	 */
	public StoreItem() {
		addBackground();
		addChipIconAndCount();
		addOfferTag();
	}

	private void addBackground() {
		Button background = new Button(SKIN.getDrawable("store_single_package_background"), SKIN.getDrawable("store_single_package_background_sel"));
		Assets.setActorSize(background);
		setSize(background.getWidth(), background.getHeight());
		addActor(background);

		background.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Assets.playSound("button_click.mp3");
				// If setData has not been called yet, productID is still 0 here.
				GlobalData.getInstance().getCurrController().sendPaymentInitRequest(productID);

				GlobalData.getInstance().setIsAdhocPayment(false);

				if (discount > 0) {
					TrackingData trackData = new TrackingData();
					trackData.setSt1(discount + "");
					trackData.setSt2(itemNumber + "");
					trackData.setSt3(productID + "");
					trackData.setName("StorewideClick");
					trackData.setValue(price + "");
					TrackingUtility.trackAction(trackData);
				}
			}
		});
	}

	private void addChipIconAndCount() {
		chipIcon = new Image(SKIN.getDrawable("chip_icon_red"));
		Assets.setActorSize(chipIcon);
		chipIcon.setX(getWidth() * 0.04f);
		chipIcon.setY(getHeight() * 0.325f);
		chipIcon.setTouchable(Touchable.disabled);
		addActor(chipIcon);

		chipCount = new Label("8,888,888", new LabelStyle(Assets.getFont36(), Color.WHITE));
		chipCount.setTouchable(Touchable.disabled);

		chipGroup = new Group();
		chipGroup.setX(chipIcon.getX() + chipIcon.getWidth());
		// Centers the count vertically on the icon. For example, an icon 60 high and a label 40
		// high put the group 10 above the icon's y.
		chipGroup.setY(chipIcon.getY() + (chipIcon.getHeight() - chipCount.getHeight()) / 2);
		chipGroup.addActor(chipCount);
		addActor(chipGroup);
	}

	private void addOfferTag() {
		offerLabelHolder = new Image(SKIN.getDrawable("store_promotion_badge"));
		Assets.setActorSize(offerLabelHolder);
		Assets.setPositionFromRight(offerLabelHolder, this, getWidth() * 0.02f);
		Assets.setPositionFromTop(offerLabelHolder, this, 0f);
		offerLabelHolder.setTouchable(Touchable.disabled);
		// Stays hidden until setData sees an offer type above 0.
		offerLabelHolder.setVisible(false);
		addActor(offerLabelHolder);

	}

	private void updateOfferTags(int offerType) {
		// Any offer type other than 1 or 2 leaves the key empty.
		String offerStr = "";
		if (offerType == 1)
			offerStr = "bestOffer";
		else if (offerType == 2)
			offerStr = "mostPopular";

		MultilingualImage offerLabel = new MultilingualImage(offerStr);
		Assets.horizontalCenterActor(offerLabel, offerLabelHolder, offerLabelHolder.getX() + offerLabelHolder.getWidth() * 0.05f);
		Assets.verticalCenterActor(offerLabel, offerLabelHolder, offerLabelHolder.getY() + offerLabelHolder.getHeight() * 0.15f);
		addActor(offerLabel);
	}

	private void setPriceLabel(float scalevalue) {
		// The price row is vertically centered in a bottom strip that is 37.5% of the tile's
		// height. For example, a height of 200 gives a strip of 75, and with a left text 35 high
		// the group's y is (75-35)*0.5 = 20.
		float barHeight = getHeight() * 0.375f;
		float multiplier = 0.5f;

		MultilingualImage buyForTextLeft = new MultilingualImage("storeBuyTextLeft");
		Group priceGroup = new Group();
		priceGroup.setY((barHeight - buyForTextLeft.getHeight()) * multiplier);
		buyForTextLeft.setTouchable(Touchable.disabled);
		priceGroup.addActor(buyForTextLeft);

		Label priceLabel = new Label(ConvertionUtility.getLocalizedNumber(price), new LabelStyle(Assets.getFont30Shadow(), Color.valueOf("FFFFFF")));
		priceLabel.setY(-2f);
		// For any language other than English, the number is raised to 4 instead of -2 so it lines
		// up with the localized text images.
		if (!LocalStorageUtility.getCurrentLanguage().equals("English"))
			priceLabel.setY(4f);
		priceLabel.setTouchable(Touchable.disabled);
		priceGroup.addActor(priceLabel);

		MultilingualImage buyForTextRight = new MultilingualImage("storeBuyTextRight");
		buyForTextRight.setTouchable(Touchable.disabled);
		priceGroup.addActor(buyForTextRight);
		// Alignment
		float totalWidth = buyForTextLeft.getWidth() + priceLabel.getWidth() + buyForTextRight.getWidth();
		// Places the row at 30% of the spare width. For example, a tile 300 wide and a row 200
		// wide start at x = 30; the two pieces after it are chained to the right.
		buyForTextLeft.setX((this.getWidth() - totalWidth) * 0.3f);
		priceLabel.setX(buyForTextLeft.getX() + buyForTextLeft.getWidth());
		buyForTextRight.setX(priceLabel.getX() + priceLabel.getWidth());
		// Set group width and height
		priceGroup.setWidth(buyForTextRight.getX() + buyForTextRight.getWidth());
		// The height is the taller of the two text images; the price label's height is not
		// counted.
		priceGroup.setHeight(buyForTextLeft.getHeight() > buyForTextRight.getHeight() ? buyForTextLeft.getHeight() : buyForTextRight.getHeight());
		// The origin is set after the size so that scalevalue scales the row about its center.
		priceGroup.setOrigin(Align.center);
		priceGroup.setScale(scalevalue);
		addActor(priceGroup);
	}

	public void setData(PaymentShopDetails shopDetail, int itemNumber, float scaleValue, float chipScale) {

		productID = shopDetail.getProductId();
		// The cast drops any fractional part of the price.
		price = (int) shopDetail.getPrice();
		this.itemNumber = itemNumber;

		setPriceLabel(scaleValue);

		boolean showNormalized = false;

		// Chip counts above 999,999,999 switch to the normalized format. The same flag goes to
		// setStrikeoutValue, so both amounts use one format.
		if (shopDetail.getChips() > 999999999L)
			showNormalized = true;
		if (showNormalized)
			chipCount.setText((ConvertionUtility.getNormalizedNumber(shopDetail.getChips(), 2, 4, true, true)));
		else
			chipCount.setText(ConvertionUtility.getLocalizedNumber(shopDetail.getChips()));

		// chipGroup's origin is never changed, so it scales from its bottom-left corner.
		chipGroup.setScale(chipScale);

		if (shopDetail.getOfferPrice() > 0) {
			setStrikeoutValue(shopDetail.getOfferPrice(), showNormalized);
		}

		offerLabelHolder.setVisible(false);
		if (shopDetail.getOfferType() > 0) {
			offerLabelHolder.setVisible(true);
			updateOfferTags(shopDetail.getOfferType());
		}

		if (shopDetail.getDiscount() > 0)
			addDiscountTag(shopDetail.getDiscount());
	}

	private void addDiscountTag(int discount) {

		this.discount = discount;

		Group discountHolder = new Group();
		Image discountBanner = new Image(SKIN.getDrawable("store-discount-blue-tag"));

		Assets.setActorSize(discountBanner);

		discountHolder.addActor(discountBanner);
		discountHolder.setSize(discountBanner.getWidth(), discountBanner.getHeight());

		// Shifts the tag left by 12.5% of its own width, so it hangs past the tile's left edge.
		discountHolder.setX(-discountHolder.getWidth() * 0.125f);
		Assets.setPositionFromTop(discountHolder, this, discountHolder.getHeight() * 0.15f);
		addActor(discountHolder);

		Label discountLabel = new Label(this.discount + "", new LabelStyle(Assets.getFont18BlackBorder(), Color.WHITE));

		Group discountLabelHolder = new Group();
		discountLabelHolder.setSize(discountLabel.getWidth(), discountLabel.getHeight());
		discountLabelHolder.setOrigin(Align.center);
		// Enlarges the number by 28% about its center.
		discountLabelHolder.setScale(1.28f);
		discountLabelHolder.addActor(discountLabel);

		MultilingualImage extraText = new MultilingualImage("percentExtra");

		Group labelHolder = new Group();
		labelHolder.setSize(discountLabelHolder.getWidth() * 1.28f + extraText.getWidth() + 3f, discountLabelHolder.getHeight() * 1.28f);

		Assets.verticalCenterActor(labelHolder, discountHolder);
		Assets.horizontalCenterActor(labelHolder, discountHolder);

		labelHolder.addActor(extraText);
		labelHolder.addActor(discountLabelHolder);

		discountHolder.addActor(labelHolder);

		Assets.verticalCenterActor(discountLabelHolder, discountHolder);
		Assets.verticalCenterActor(extraText, discountHolder, -discountHolder.getHeight() * 0.04f);
		extraText.setX(discountLabelHolder.getX() + discountLabelHolder.getWidth() + 3f);
	}

	private void setStrikeoutValue(double value, boolean showNormalized) {
		String normalizedValue = "";
		if (showNormalized)
			normalizedValue = ConvertionUtility.getNormalizedNumber((long) value, 2, 4, true, true);
		else
			normalizedValue = ConvertionUtility.getLocalizedNumber(value);

		strikeoutCount = new Label(normalizedValue, new LabelStyle(Assets.getFont27(), Color.ORANGE));
		strikeoutCount.setX(chipGroup.getX());
		// chipGroup is never given a size, so its height term is zero. The amount therefore sits
		// 35 units above the count group's y.
		strikeoutCount.setY(chipGroup.getY() + chipGroup.getHeight() * 0.8f + 35f);
		strikeoutCount.setTouchable(Touchable.disabled);
		addActor(strikeoutCount);

		strikeoutLine = new Image(SKIN.getDrawable("whiteimg"));
		// The line is as wide as the amount label and 30% of the drawable's height. Its y puts it
		// at 45% of the spare height inside the label, close to the middle of the text.
		strikeoutLine.setWidth(strikeoutCount.getWidth());
		strikeoutLine.setHeight(strikeoutLine.getHeight() * 0.3f);
		strikeoutLine.setX(strikeoutCount.getX());
		strikeoutLine.setY(strikeoutCount.getY() + (strikeoutCount.getHeight() - strikeoutLine.getHeight()) * 0.45f);
		strikeoutLine.setTouchable(Touchable.disabled);

		addActor(strikeoutLine);

	}
}
