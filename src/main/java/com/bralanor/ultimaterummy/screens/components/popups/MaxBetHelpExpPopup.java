/*
 * Shows a table that compares each listed player's actual chip drop with what the local player
 * would drop at their own maximum stake. Rows are sorted by chip count and then stacked from the
 * bottom up. popupHeight is a running Y cursor that starts at zero, and each builder raises it as
 * it adds, in order, the bottom label, one row per entry and the column header. The header comes
 * after the rows because it shows totalDropChips and myDropChips, which setRowData accumulates.
 * alignPopup then fits the background to the final height, and the close button is placed last
 * against the resulting size.
 */
package com.bralanor.ultimaterummy.screens.components.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.ObjectMap;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MaxBetHelpExpPopup extends BasePopup
{
	/**
	 * These are fractions of the popup width for the name, actual-drop and my-drop columns, and
	 * they sum to 1.
	 */
	private final float[] COLUMN_WIDTH = {0.4f, 0.3f, 0.3f};
	/**
	 * Amounts above this value, that is more than seven digits, use getNormalizedNumber instead of
	 * getLocalizedNumber.
	 */
	private final long NUMBER_THRESHOLD = 9999999;
	private Image background = null;
	private float popupHeight = 0;
	private long totalDropChips = 0;
	private long myDropChips = 0;
	private Label.LabelStyle labelStlyeBlack = new Label.LabelStyle(Assets.getFont20(), Color.BLACK);
	private Label.LabelStyle labelStlyeRed = new Label.LabelStyle(Assets.getFont20(), Color.RED);
	private Label.LabelStyle labelStlyeBlackBold = new Label.LabelStyle(Assets.getFontBold20(), Color.BLACK);
	
	//orders rows by chip count, highest first
	private Comparator<ObjectMap<String, Object>> rowSorting = new Comparator<ObjectMap<String, Object>>() {
		@Override
		public int compare(ObjectMap<String, Object> row1, ObjectMap<String, Object> row2)
		{
			// chipCount is parsed from its string form, so a value that is not a whole number
			// throws NumberFormatException. Comparing directly avoids the overflow that
			// subtracting two longs could cause.
			long chip1 = Long.parseLong(row1.get("chipCount").toString());
			long chip2 = Long.parseLong(row2.get("chipCount").toString());
			return chip2 > chip1 ? 1 : (chip2 < chip1 ? -1 : 0);
		}
	};
	
	public MaxBetHelpExpPopup(List<ObjectMap<String, Object>> dropValues)
	{
		createView(dropValues);
		setTransparentBg();
	}
	
	private void createView(List<ObjectMap<String, Object>> dropValues)
	{
		// This sorts the caller's list in place. Because rows are stacked upward, the largest drop
		// ends up lowest, just above the bottom label.
		Collections.sort(dropValues, rowSorting);
		addBg();
		bottomLable();
		addRowData(dropValues);
		// This must follow addRowData, because the header shows the chip totals that setRowData
		// sums.
		addColumnHeaders();
		// This runs after all content is added, so popupHeight is final when the background is
		// stretched.
		alignPopup();
		addCloseButton();
	}
	
	private void sortDropValues()
	{
	}
	
	private void addBg()
	{
		background = new Image(skin.getDrawable("help_expansion_popup"));
		Assets.setActorSize(background);
		// The image carries a shadow band of 7.5% of its width. For an 800-wide image the band is
		// 60, the image shifts left by 33, and the content width becomes 740.
		float shadeArea = background.getWidth() * 0.075f;
		background.setX(-shadeArea * 0.55f);
		setChildDimension(background.getWidth() - shadeArea, background.getHeight());
		addActor(background);
	}
	
	private void addColumnHeaders()
	{
		Group columnHeader = new Group();
		columnHeader.setWidth(getWidth());
		columnHeader.setHeight(80);
		// The header starts at the current top of the stack, above every row.
		columnHeader.setY(popupHeight);
		popupHeight += columnHeader.getHeight();
		
		float columnStart = 0;
		float columnWidth;
		
		//bg color
		Image bg = new Image(Assets.getMainGameSkin().getDrawable("whiteimg"));
		bg.setColor(new Color(0f, 0f, 0f, 0.3f));
		bg.setSize(columnHeader.getWidth(), columnHeader.getHeight());
		columnHeader.addActor(bg);
		
		//left column header
		columnWidth = COLUMN_WIDTH[0] * getWidth();
		MultilingualImage headerOne = new MultilingualImage("helpExpansionHeaderOne");
		Assets.verticalCenterActor(headerOne, columnHeader);
		headerOne.setX((columnWidth - headerOne.getWidth()) * 0.5f + columnStart);
		columnHeader.addActor(headerOne);
		
		columnStart += columnWidth;
		
		//center column
		columnWidth = COLUMN_WIDTH[1] * getWidth();
		MultilingualImage headerTwo = new MultilingualImage("helpExpansionHeaderTwo");
		headerTwo.setX((columnWidth - headerTwo.getWidth()) * 0.5f + columnStart);
		columnHeader.addActor(headerTwo);
		
		//total drop chip
		Image chipImgTwo = new Image(skin.getDrawable("small_chip"));
		columnHeader.addActor(chipImgTwo);
		Label chipImgTwoLable = null;
		if(totalDropChips > NUMBER_THRESHOLD)
			chipImgTwoLable = new Label(ConvertionUtility.getNormalizedNumber(totalDropChips, 2, 4), labelStlyeBlack);
		else
			chipImgTwoLable = new Label(ConvertionUtility.getLocalizedNumber(totalDropChips), labelStlyeBlack);
		columnHeader.addActor(chipImgTwoLable);
		// The chip icon and its label are centered as one unit in the column, with a gap of 10% of
		// the icon width between them.
		float startX = columnStart + (columnWidth - (chipImgTwo.getWidth() * 1.1f + chipImgTwoLable.getWidth())) * 0.5f;
		chipImgTwo.setX(startX);
		chipImgTwoLable.setX((chipImgTwo.getWidth() * 1.1f) + startX);
		// The leftover height is split into three equal gaps: below the icon, between the icon and
		// the heading, and above the heading.
		float startY = (columnHeader.getHeight() - (headerTwo.getHeight() + chipImgTwo.getHeight())) / 3f;
		chipImgTwo.setY(startY);
		headerTwo.setY(chipImgTwo.getHeight() + 2 * startY);
		Assets.verticalCenterActor(chipImgTwoLable, chipImgTwo, chipImgTwo.getY());
		
		columnStart += columnWidth;
		
		//right column
		columnWidth = COLUMN_WIDTH[2] * getWidth();
		MultilingualImage headerThree = new MultilingualImage("helpExpansionHeaderThree");
		headerThree.setX((columnWidth - headerThree.getWidth()) * 0.5f + columnStart);
		columnHeader.addActor(headerThree);
		
		//total my drop chip
		Image chipImgThree = new Image(skin.getDrawable("small_chip"));
		columnHeader.addActor(chipImgThree);
		Label chipImgThreeLable = null;
		if(myDropChips > NUMBER_THRESHOLD)
			chipImgThreeLable = new Label(ConvertionUtility.getNormalizedNumber(myDropChips, 2, 4), labelStlyeBlack);
		else
			chipImgThreeLable = new Label(ConvertionUtility.getLocalizedNumber(myDropChips), labelStlyeBlack);
		columnHeader.addActor(chipImgThreeLable);
		startX = columnStart + (columnWidth - (chipImgThree.getWidth() * 1.1f + chipImgThreeLable.getWidth())) * 0.5f;
		chipImgThree.setX(startX);
		chipImgThreeLable.setX((chipImgThree.getWidth() * 1.1f) + startX);
		chipImgThree.setY(startY);
		headerThree.setY(chipImgThree.getHeight() + 2 * startY);
		Assets.verticalCenterActor(chipImgThreeLable, chipImgThree, chipImgThree.getY());
		
		addActor(columnHeader);
	}
	
	private void addRowData(List<ObjectMap<String, Object>> dropValues)
	{
		for(ObjectMap<String, Object> rowData : dropValues)
		{
			setRowData(rowData);
		}
	}
	
	private void setRowData(ObjectMap<String, Object> rowData)
	{
		Group rowGroup = new Group();
		rowGroup.setWidth(getWidth());
		rowGroup.setHeight(60);
		rowGroup.setY(popupHeight);
		// The row occupies popupHeight to popupHeight + 60. A 2-unit separator is then drawn at
		// the row's top, and the cursor moves past both.
		popupHeight = addStraightLine(popupHeight + rowGroup.getHeight());
		
		long dropChip = Long.parseLong(rowData.get("chipCount").toString());
		long score = Long.parseLong(rowData.get("scoreCount").toString());
		// This is the per-point stake. For example, 8000 chips over 80 points gives 100. If
		// myMaxStake is 50, the row is high-stake and myDropChip becomes 80 × 50 = 4000.
		// scoreCount is a divisor here and below, so rows are expected to carry a non-zero score.
		long dropStake = (long) (dropChip / (float) score);
		long myMaxStake = GamePlayUtils.getInstance().getMyProfile().getMyMaxStake();
		long myDropChip = dropChip;
		String playerName = rowData.get("playerName").toString();
		boolean isHighStake = (myMaxStake < dropStake)? true : false;
		
		if(isHighStake)
			myDropChip = score * myMaxStake;
		
		// For example, a 20-character name keeps its first 13 characters plus "...", which gives
		// 16 characters.
		if(playerName.length() > 15)
		{
			playerName = playerName.substring(0, 13) + "...";
		}
		
		// These totals feed addColumnHeaders, which is why rows must be built before the header.
		myDropChips += myDropChip;
		totalDropChips += dropChip;
		
		float columnStart = 0;
		float columnWidth;
		
		//player name column
		columnWidth = COLUMN_WIDTH[0] * getWidth();
		Label playerNameLabel = new Label(playerName, new Label.LabelStyle(Assets.getFont20(), Color.valueOf("#4B3600")));
		playerNameLabel.setX((columnWidth - playerNameLabel.getWidth()) * 0.5f + columnStart);
		Assets.verticalCenterActor(playerNameLabel, rowGroup);
		rowGroup.addActor(playerNameLabel);
		
		columnStart += columnWidth;
		
		//actual drop chip column
		columnWidth = COLUMN_WIDTH[1] * getWidth();
		Label actualDropLabel;
		if(dropChip > NUMBER_THRESHOLD)
			actualDropLabel = new Label(ConvertionUtility.getNormalizedNumber(dropChip, 2, 4), labelStlyeBlackBold);
		else
			actualDropLabel = new Label(ConvertionUtility.getLocalizedNumber(dropChip), labelStlyeBlackBold);
		actualDropLabel.setX((columnWidth - actualDropLabel.getWidth()) * 0.5f + columnStart);
		rowGroup.addActor(actualDropLabel);
		// The per-point figure uses long division, so any fraction is dropped before formatting.
		Label actualDropCalcLabel = new Label(score + " x " +ConvertionUtility.getNormalizedNumber((dropChip/score), 2, 4)+ "/pt", labelStlyeBlack);
		actualDropCalcLabel.setX((columnWidth - actualDropCalcLabel.getWidth()) * 0.5f + columnStart);
		rowGroup.addActor(actualDropCalcLabel);
		// This uses the same three-equal-gap layout as the column header, over a 60-unit row.
		float gap = (rowGroup.getHeight() - (actualDropLabel.getHeight() + actualDropCalcLabel.getHeight())) / 3f;
		actualDropCalcLabel.setY(gap);
		actualDropLabel.setY(actualDropCalcLabel.getHeight() + 2 * gap);
		
		columnStart += columnWidth;
		
		//my drop column
		columnWidth = COLUMN_WIDTH[2] * getWidth();
		Label myDropLabel;
		if(myDropChip > NUMBER_THRESHOLD)
			myDropLabel = new Label(ConvertionUtility.getNormalizedNumber(myDropChip, 2, 4), labelStlyeBlackBold);
		else
			myDropLabel = new Label(ConvertionUtility.getLocalizedNumber(myDropChip), labelStlyeBlackBold);
		myDropLabel.setX((columnWidth - myDropLabel.getWidth()) * 0.5f + columnStart);
		rowGroup.addActor(myDropLabel);
		// The red style marks rows where the player's max stake capped the drop.
		Label myDropCalcLabel = new Label(score + " x " + ConvertionUtility.getNormalizedNumber((myDropChip/score), 2, 4) + "/pt", (isHighStake)? labelStlyeRed : labelStlyeBlack);
		myDropCalcLabel.setX((columnWidth - myDropCalcLabel.getWidth()) * 0.5f + columnStart);
		rowGroup.addActor(myDropCalcLabel);
		myDropCalcLabel.setY(gap);
		myDropLabel.setY(myDropCalcLabel.getHeight() + 2 * gap);
		
		addActor(rowGroup);
	}
	
	private float addStraightLine(float yPos)
	{
		Image greybg = new Image(skin.getDrawable("whiteimg"));
		greybg.setWidth(getWidth());
		greybg.setHeight(2);
		greybg.setColor(Color.BLACK);
		ViewUtils.setAlpha(greybg, 0.4f);
		greybg.setPosition(0, yPos);
		addActor(greybg);
		// Returns the Y just above the line, so callers can chain the result as the new cursor.
		return (greybg.getHeight() + yPos);
	}
	
	private void bottomLable()
	{
		// For a label 40 tall, the cursor goes from 2 to 62, the label sits at (62 - 40) / 2 = 11,
		// and the closing line moves the cursor to 64.
		popupHeight = addStraightLine(popupHeight);
		MultilingualImage bottomLabel = new MultilingualImage("helpExpansionBody3");
		float bottomLabelHeightMargin = bottomLabel.getHeight() * 1.5f;
		popupHeight += bottomLabelHeightMargin;
		bottomLabel.setY((popupHeight - bottomLabel.getHeight()) * 0.5f);
		Assets.horizontalCenterActor(bottomLabel, this);
		addActor(bottomLabel);
		popupHeight = addStraightLine(popupHeight);
	}
	
	private void alignPopup()
	{
		// The background extends 12.5% beyond the content, split evenly above and below. For a
		// popupHeight of 400, it becomes 450 tall at Y -25.
		float shadeArea = popupHeight * 0.125f;
		background.setHeight(popupHeight + shadeArea);
		background.setY(-shadeArea * 0.5f);
		centerAlignPopup();
		// centerGroup still has the height set in addBg at this point. Its Y is shifted by that
		// height minus popupHeight before setChildDimension replaces the height.
		centerGroup.setY(centerGroup.getY() + ( centerGroup.getHeight() - popupHeight));
		setChildDimension(getWidth(), popupHeight);
	}
	
	private void addCloseButton()
	{
		Button closeButton = new Button(skin.getDrawable("close_btn_green_normal"), skin.getDrawable("close_btn_green_click"));
		Assets.setActorSize(closeButton);
		closeButton.setSize(closeButton.getWidth() * 0.7f, closeButton.getHeight() * 0.7f);
		// The shrunk button starts at 30% of its width before the right edge, so 70% of it lies
		// past that edge, and it hangs half its height above the top.
		closeButton.setPosition(getWidth() - (closeButton.getWidth() * 0.3f), getHeight() - (closeButton.getHeight() * 0.5f));
		closeButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) 
			{
				Assets.playSound("button_click.mp3");
				dismiss();
			}
		});
		addActor(closeButton);
	}
}
