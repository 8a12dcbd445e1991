/*
 * Builds one card face for a results window from a card code string. The code is split into a one-
 * or two-digit rank, shown as a coloured label, and the suit text after it, shown as an image.
 * Ranks 11–13 become J, Q and K, and rank 1 becomes A. A joker cap is added when the card's rank
 * matches the joker's rank and the caller asks for it. All actors are built once in the
 * constructor, and the background image fixes the group's size.
 */
package com.bralanor.ultimaterummy.screens.components;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.bralanor.platform.libgdxlibrary.utils.Assets;

public class ResultWindowCard extends Group
{
   private Image backGround;
   private Skin assetsSkin = Assets.getMainGameSkin();
   Label value;
   private String cardData;
   private String jokerCard;
   private boolean isJokerCapDisplay ;
   
   /**
    * This form passes an empty joker and no cap, so the joker symbol is never drawn.
    */
   public ResultWindowCard(String cardDetails)
   {
 	  this(cardDetails,"",false); 
   }

   public ResultWindowCard(String cardDetails , String jokerCard ,boolean jokerCapDisplay)
   {
      cardData = cardDetails;
      // Only the joker's last (suit) character is dropped and its rank is kept. For example, "7H"
      // becomes "7", so any seven later counts as a joker. A null or empty joker becomes "".
      if(jokerCard != null && !jokerCard.isEmpty())
    	  this.jokerCard = jokerCard.substring(0,jokerCard.length()-1);
      else
    	  this.jokerCard="";
      this.isJokerCapDisplay = jokerCapDisplay;
      // The joker fields must be set before addActors runs, because addActors compares the card
      // against them.
      addActors();
   }

   private void addActors()
   {
      // The background must come first, because the value label, the joker text and the joker cap
      // are placed from its height.
      addBackground();
      String value = "";
      String suit = "";
      boolean isJokerCard = false;
      // Ranks are compared by stripping the card's last character. For example, card "7S" gives
      // "7" and matches joker "7". An empty card string makes this substring throw.
      if(this.cardData.substring(0, cardData.length()-1).equals(jokerCard))
    	  isJokerCard = true;
      // Three or more characters mean a two-digit rank. For example, "12D" splits into value "12",
      // shown as "Q", and suit "D".
      if(this.cardData.length() > 2)
      {
         suit = this.cardData.substring(2);
         value = this.cardData.substring(0, 2);
         if(value.equals("11"))
         {
            value = "J";
         }
         else if(value.equals("12"))
         {
            value = "Q";
         }
         else if(value.equals("13"))
         {
            value = "K";
         }
      }
      else if(this.cardData.length() == 2)
      {
         // Two characters hold a one-digit rank. For example, "1C" gives value "1", which addValue
         // shows as "A".
         suit = this.cardData.substring(1);
         value = this.cardData.substring(0, 1);
      }
      // A one-character code matches neither branch, so value and suit stay empty. No suit image
      // is added, and addValue draws the joker text image instead.
      addSuit(suit);
      addValue(value,suit);
		if(isJokerCard && isJokerCapDisplay) 
		    addJokerSymbol();
	  
   }
   
   private void addJokerSymbol()
   {
	   // The cap is scaled to half its asset size and placed at x = -5 so it overlaps the top-left
	   // corner. Its y of height - (h/2 - 1) puts about half of it above the card's top edge.
	   Image jokerCap = new Image(assetsSkin.getDrawable("joker_card_indicator")) ;
	   Assets.setActorSize(jokerCap);
	   jokerCap.setWidth((float) (jokerCap.getWidth()*0.5));
	   jokerCap.setHeight((float) (jokerCap.getHeight()*0.5));
	   jokerCap.setPosition(-5, backGround.getHeight() -(jokerCap.getHeight()/2-1));
	   addActor(jokerCap);
	   
   }
   
   private void addBackground()
   {
      backGround = new Image( assetsSkin.getDrawable("result_window_card") );
      Assets.setActorSize(backGround);  
      addActor(backGround);
      setSize(backGround.getWidth(), backGround.getHeight()); // Set the size of the card as it will be used for positioning on the window.
   }
   
   private void addValue(String valueStr,String suit)
   {
	   // Only the empty value left by addActors reaches this branch. It draws the joker text image
	   // 4 units in from the top-left corner.
	   if(valueStr == "")
	   {
		   Image jokerTextImg = new Image(Assets.getMainGameSkin().getDrawable("help_joker_text"));
		   Assets.setActorSize(jokerTextImg);
		   jokerTextImg.setPosition(4, backGround.getHeight() - (jokerTextImg.getHeight()+4));
		   addActor(jokerTextImg);
	   }
	   else
	   {
		   if(valueStr.equals("1"))
		   {
			   valueStr = "A";
		   }
		   // Clubs and spades get black text; every other suit, including unknown ones, gets red.
		   if(suit.equalsIgnoreCase("C") || suit.equalsIgnoreCase("S"))
		   {
			   value = new Label(valueStr,new Label.LabelStyle(Assets.getFont24(), Color.BLACK));
		   }
		   else
		   {
			   value = new Label(valueStr, new Label.LabelStyle(Assets.getFont24(), Color.RED));
		   }
		   addActor(value);
		   // Packing before positioning gives the label its real text height, so the top inset of
		   // 2 is measured correctly.
		   value.pack();
		   value.setPosition(2, backGround.getHeight() - (value.getHeight()+2));
	   }
   }

   private void addSuit(String suit)
   {
      // Upper-casing makes suit letters case-insensitive. An unrecognised suit leaves suitImg
      // null, and nothing is added.
      String suitStr = suit.toUpperCase();
      Image suitImg = null;
      switch(suitStr)
      {
         case "C":
            suitImg = new Image(this.assetsSkin.getDrawable("ace"));
            break;
         case "H":
            suitImg = new Image(this.assetsSkin.getDrawable("heart"));
            break;
         case "D":
            suitImg = new Image(this.assetsSkin.getDrawable("dimond"));
            break;
         case "S":
            suitImg = new Image(this.assetsSkin.getDrawable("spade"));
            break;
         default:
            break;
      }
      if(suitImg != null)
      {
         Assets.setActorSize(suitImg);
         addActor(suitImg);
         // After setActorSize, the suit is shrunk to 60% and pinned near the bottom-left at (2,
         // 10).
         suitImg.setSize(Float.parseFloat(Double.toString(suitImg.getWidth() *0.6)), Float.parseFloat(Double.toString(suitImg.getHeight() * 0.6)));
         suitImg.setPosition(2, 10);
      }
   }

	/**
	 * Function to get the width of the card.
	 * @return - Card width.
	 */
   public float getCardWidth()
   {
      // Returns the background width, which callers use to space overlapping cards.
      return backGround.getWidth();
   }
}
