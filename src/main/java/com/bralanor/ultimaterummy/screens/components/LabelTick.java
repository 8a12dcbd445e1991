/*
 * Label that counts a number from a start value up or down to a target, for chip amounts. setTick
 * sets the target and the step per unit of progress. startTicking records the prefix, suffix and
 * alignment and arms the count, and each act call advances the progress and shows the value
 * between start and end, clamped at end. setMyText formats each value: a shortened form above a
 * threshold in game mode, otherwise the localized form, with optional fixed-width zero padding. A
 * callback can be told after each text change.
 */
package com.bralanor.ultimaterummy.screens.components;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.ultimaterummy.utils.constants.ValuesConstants;

public class LabelTick extends Label
{
	/**
	 * The count reaches its target at a distance of 20; since speed is also 20 per second, a full
	 * count takes about one second.
	 */
	final public static float breakSize = 20;
	public interface TickingCallback
	{
		public void textChanging();
	}
	private TickingCallback tickingCallback = null;
	float distance;
	/**
	 * Value change per unit of distance; for example, start 100 and end 300 give (300 - 100) / 20
	 * = 10.
	 */
	private float breakValue;
	private long start = 0;
	private long end;
	/**
	 * Amounts at or above this value use the shortened form in game mode.
	 */
	private long shorterFormStartsFrom = ValuesConstants.CRORE;
	float baseX;
	float baseY;
	/**
	 * When false, amounts below CRORE are always shown in full localized form.
	 */
	Boolean isCallingFromGame = true;
	double fixedDigitLength = 0;
	boolean chopFirstValue = false;
	boolean startTicking;
	
	private String textLeft = "";
	private String textRight = "";
	
	private float speed = 20;
	
	public LabelTick(CharSequence text, LabelStyle style) {
		super(text, style);
	}
	public LabelTick(CharSequence text, Skin skin){
		super(text, skin);
	}
	public LabelTick(CharSequence text, Skin skin, String styleName){
		super(text,skin,styleName);
	}
	public LabelTick(CharSequence text, Skin skin, String fontName, Color color){
		super(text,skin,fontName,color);
	}
	public LabelTick(CharSequence text, Skin skin, String fontName, String colorName){
		super(text,skin,fontName,colorName);
	}	
	
	public void setCallingFromGame(boolean isFromGame){
		this.isCallingFromGame = isFromGame;
	}
	
	/**
	 * Sets the fixed Length for ticking text
	 * @param fixedLength : fixed Length of value
	 */
	public void setFixedDigitLength(int fixedLength) {
		// Adding 10^n to each amount keeps leading zeros, and the leading 1 is chopped later. For
		// example, n = 3 turns 7 into 1007, shown as "007".
		this.fixedDigitLength = Math.pow(10,fixedLength);
		chopFirstValue = (fixedLength > 0);
	}
	
	public void setTick(long chipAmount) {
		// A count still running goes on from the value it shows
		if(startTicking)
			start = (long) (start + ((double) breakValue * distance));
		this.end = chipAmount;
		breakValue = (end - start)/breakSize;
		// The count is not armed until startTicking is called, so the shown value stays put until
		// then.
		distance = 0;
		startTicking = false;
	}
	
	public void initializeValue(long amount) {
		// Setting start and end equal makes the next startTicking show the value at once, without
		// counting.
		this.start =  amount;
		this.end = amount;
	}
	
	/**
	 * During a count this still returns the value it started from; start catches up only when the
	 * count ends or setTick is called.
	 */
	public long getCurrentChipCount(){
		return this.start;
	}
	
	public void setBasePosition(float x, float y){
		this.baseX = x;
		this.baseY = y;
	}
	
	public void startTicking(int align)
	{
		startTicking("", "", align);
	}
	public void startTicking()
	{
		startTicking("", "", Align.center);
	}
	public void startTicking(String rightChipText)
	{
		startTicking("", rightChipText, Align.center);
	}
	public void startTicking(String rightChipText, int align)
	{
		startTicking("", rightChipText, align);
	}
	public void startTicking(String leftChipText, String rightChipText)
	{
		startTicking(leftChipText, rightChipText, Align.center);
	}
	
	public void setShorterFormStartsFrom(long chipAmt){
		shorterFormStartsFrom = chipAmt;
	}
	
	public void startTicking(String leftChipText, String rightChipText, int align)
	{
		this.textLeft = leftChipText;
		this.textRight = rightChipText;
		this.startTicking = true;
		setAlignment(align);
		// When the value is already at the target, it is shown directly and no count runs.
		if(start==end)
		{
			startTicking = false;
			start = end;
			setMyText(end, false);
		}
	}
	
	public long getEnd(){
		return end;
	}
	
	@Override
	public void act(float deltatime) {
		super.act(deltatime);
		
		if(startTicking){
			distance += speed * deltatime;
			double newValue = start + ((double) breakValue * distance);
			// The direction comes from comparing start and end; overshooting the target clamps to
			// end and stops the count.
			if(start>end) {
				if(newValue<end){
					newValue = end;
					setMyText((long)newValue, false);
					start = end;
					startTicking = false;
				}
			}
			else {
				if(newValue>end){
					newValue = end;
					setMyText((long)newValue, false);
					start = end;
					startTicking = false;
				}
			}
			setMyText((long)newValue, false);
		}
	}
	
	public void setMyText(long chipAmt, boolean setPos) {
		String chipAmtStr;
		// The padding from setFixedDigitLength is added before formatting and chopped off
		// afterwards.
		long amount = (long) (chipAmt + fixedDigitLength);
		
		// The shortened form is used only with no fixed digits, at or above the threshold, and in
		// game mode.
		if((fixedDigitLength <= 0) && (amount >= shorterFormStartsFrom) && isCallingFromGame){
			chipAmtStr = ConvertionUtility.getNormalizedNumber(amount, 2, 4);
		}else {
			chipAmtStr = ConvertionUtility.getLocalizedNumber(amount);
		}
		if(!isCallingFromGame && amount < ValuesConstants.CRORE){
			chipAmtStr = ConvertionUtility.getLocalizedNumber(amount);//forcefully updating this
		}
		
		// Drop the leading digit added by the fixed digit length, plus a following separator
		if(chopFirstValue){
			chipAmtStr = chipAmtStr.substring((chipAmtStr.charAt(1) == ',' ? 2 : 1));
		}
		setText(textLeft + chipAmtStr + textRight);
		if(tickingCallback != null){
			tickingCallback.textChanging();
		}
	}
	
	public void setCallback(TickingCallback callback){
		tickingCallback = callback;
	}
	
	public void onResume() {
		// Drops any count in progress and shows the target value at once.
		startTicking = false;
		initializeValue(end);
		setMyText(end, false);
	}
}
