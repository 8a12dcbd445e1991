/*
 * Builds a popup that lists discarded cards grouped by suit and reveals them with a sliding clip.
 * The constructor sorts the given cards into eight rank lists, two per suit, and turns each list
 * into a row of text. addBackground then lays the rows beside suit icons and anchors the panel so
 * its right edge sits at the arrow x and its vertical middle at the arrow y. Each frame, act
 * widens clipWidth until it covers the panel, and draw uses it both to slide the left edge image
 * and to set a GL scissor rectangle, so the panel appears to unroll leftward.
 */
package com.bralanor.ultimaterummy.screens.components.popups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.ultimaterummy.utils.data.CardData;

import java.util.ArrayList;
import java.util.Collections;

public class DiscardViewPopup extends BasePopup{

    /**
     * Eight rank lists, two per suit: spades 0 and 1, diamonds 2 and 3, hearts 4 and 5, clubs 6
     * and 7. Each list feeds the label with the same index.
     */
    ArrayList<ArrayList<Integer>> numbers=new ArrayList<>();
    Label.LabelStyle labelStyle;
    Label label[]=new Label[8];
    Image discardbgleft;
    Group datagrp;
    /**
     * Width in stage units revealed so far, measured leftward from the 80% point of centerGroup;
     * act grows it and draw reads it.
     */
    float clipWidth=0;
    Vector2 arrowPos;
    /**
     * Reveal rate in units per second, so a 500-wide panel is fully revealed after 0.5 s.
     */
    float speed=1000;

    boolean animate=true;
    boolean drawAnimate=true;
Vector3 tmp=new Vector3();
    private Rectangle scissors = new Rectangle();

ArrayList<CardData> cardDatas;
    Image types[];

    public DiscardViewPopup(float arrowposX,float arrowYCenter,ArrayList<CardData> cards){

        setTransparentBg();
        arrowPos=new Vector2(arrowposX,arrowYCenter);
   cardDatas=cards;


        labelStyle=new Label.LabelStyle(Assets.getFont20EqualWidth(), Color.valueOf("490100"));
        int i;
        for(i=0;i<8;i++){
            numbers.add(new ArrayList<Integer>());

            label[i]=new Label("",labelStyle);
        }


        // even rows hold the first discard of a number per suit, odd rows the repeats
        for(i=0;i<cards.size();i++){

            CardData cardData=cards.get(i);
            String suit=cardData.getCardSuit();
            int number=cardData.getCardNumber();

            // Suit codes match case-insensitively; a card whose suit is none of s, d, h or c goes
            // into no row.
            if(suit.equalsIgnoreCase("s")){

                if(numbers.get(0).contains(number))
                    numbers.get(1).add(number);
                else
                    numbers.get(0).add(number);
            }
            else if(suit.equalsIgnoreCase("d")){
                if(numbers.get(2).contains(number))
                    numbers.get(3).add(number);
                else
                    numbers.get(2).add(number);
            }
            else if(suit.equalsIgnoreCase("h")){
                if(numbers.get(4).contains(number))
                    numbers.get(5).add(number);
                else
                    numbers.get(4).add(number);
            }
            else if(suit.equalsIgnoreCase("c")){
                if(numbers.get(6).contains(number))
                    numbers.get(7).add(number);
                else
                    numbers.get(6).add(number);
            }
        }


        // Sorting comes before padding, so the positions compared below are in ascending rank
        // order.
        for(i=0;i<8;i++)
            Collections.sort(numbers.get(i));


        // pad the repeat rows with -1 so they line up under the first row
        for(i=1;i<8;i+=2){

            ArrayList<Integer> upperList=numbers.get(i-1);
            ArrayList<Integer> lowerList=numbers.get(i);

            for(int j=0;j<upperList.size();j++){
                // Inserting -1 at j places a blank where the upper row has a rank with no repeat.
                // For upper [3, 5, 7] and lower [5]: j=0 gives [-1, 5], j=1 finds the 5, and j=2
                // gives [-1, 5, -1], so the 5 stays under the 5.
                if(!lowerList.contains(upperList.get(j))){
                        lowerList.add(j,-1);
                }
            }
        }


        for(i=0;i<8;i++){

            ArrayList<Integer> list=numbers.get(i);

            for(int j=0;j<list.size();j++){


                // Each entry adds its rank with a trailing space. 1, 11, 12 and 13 print as A, J,
                // Q and K, and a -1 pad prints as blanks as wide as the entry above it.
                if(list.get(j)==1){

                    label[i].setText(label[i].getText()+"A ");
                }
                else if(list.get(j)==11){
                    label[i].setText(label[i].getText()+"J ");

                }
                else if(list.get(j)==12){

                    label[i].setText(label[i].getText()+"Q ");
                }

                else if(list.get(j)==13){

                    label[i].setText(label[i].getText()+"K ");
                }

                else if(list.get(j)==-1){

                    // Pads are inserted only into odd rows, so row i-1 is the upper row and index
                    // j points at the entry this blank sits under.
                    label[i].setText(label[i].getText()+(numbers.get(i-1).get(j)==10?"   ":"  "));
                }
                else{

                    label[i].setText(label[i].getText()+String.valueOf(list.get(j))+" ");
                }

            }
        }


        addBackground();

    }

    private void addBackground() {

        float maxW=0;

        for(int i=0;i<8;i++){

            // Packing each label gives it its text width, and the widest row sets the background
            // width below.
            label[i].pack();

            if(label[i].getWidth()>maxW)
                maxW=label[i].getWidth();

        }

        datagrp=new Group();


        Image bg=new Image(Assets.getMainGameSkin().getDrawable("discardbgcenter"));
        datagrp.addActor(bg);


        Image suits[]=new Image[4];
        String names[]={"spade","dimond","heart","ace"};
        for(int i=0;i<names.length;i++){

            suits[i]=new Image(Assets.getMainGameSkin().getDrawable(names[i]));

            datagrp.addActor(suits[i]);
            Assets.setActorSize(suits[i]);
        }

        // Width is icon width plus the widest row plus 40, so every row fits beside its icon;
        // height is fixed at 275.
        bg.setSize(suits[0].getWidth()+maxW+40,275  );


        suits[0].setPosition(15,30);
        suits[1].setPosition(15,95);
        suits[2].setPosition(15,150);
        suits[3].setPosition(15,208);

        for(int i=0;i<8;i++){

            datagrp.addActor(label[i]);

            // Labels 2k and 2k+1 both use icon k. Even labels sit 16 above the icon's y and odd
            // labels 5 below it, so each suit's first-discard row is drawn above its repeat row.
            if(i%2==0){

                label[i].setPosition(suits[i/2].getWidth()+25,(suits[i/2].getY()+13+3)  );
            }
            else {
                label[i].setPosition(suits[i/2].getWidth()+25,(suits[i/2].getY()-8+3)  );
            }
        }


        centerGroup.addActor(datagrp);


        discardbgleft=new Image(Assets.getMainGameSkin().getDrawable("discardbgleft"));
        Image discardbgright=new Image(Assets.getMainGameSkin().getDrawable("discardbgright"));

        centerGroup.addActor(discardbgright);
        centerGroup.addActor(discardbgleft);

        Assets.setActorSize(discardbgleft);
        Assets.setActorSize(discardbgright);

        // The right cap overlaps the background's right end by half the left image's width.
        discardbgright.setPosition(bg.getWidth()-discardbgleft.getWidth()/2,0);

        datagrp.setX(10);
        datagrp.setSize(bg.getWidth(),bg.getHeight());
        centerGroup.setSize(discardbgright.getWidth()+datagrp.getWidth(),discardbgright.getHeight());
        datagrp.setY(25);

        // Right edge at the arrow x, vertically centred on the arrow y; for example, arrow (900,
        // 300) with a 500 by 200 group gives position (400, 200).
        centerGroup.setPosition(arrowPos.x-centerGroup.getWidth(),(arrowPos.y-centerGroup.getHeight()/2));


    }




    @Override
    public void show(boolean backPressClose, boolean outsidePressClose) {
        super.show(backPressClose, outsidePressClose);
        Assets.playSound("open_card_display_on.mp3");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Assets.playSound("open_card_display_off.mp3");
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if(animate){
            clipWidth+=speed*delta;
            // Once past the group width, clipWidth is clamped to that width and growth stops, so
            // the reveal region stays fixed from then on.
            if(clipWidth > centerGroup.getWidth()){
                animate =false;
                clipWidth = centerGroup.getWidth();

            }
        }

    }
    @Override
    public void draw(Batch batch, float parentAlpha) {

        // The left cap tracks the reveal edge. It starts just left of the 80% point, offset by 26,
        // moves left as clipWidth grows, and is clamped at x 0 inside centerGroup.
        discardbgleft.setX(8*centerGroup.getWidth()/10 -discardbgleft.getWidth()-clipWidth+26);
        if(discardbgleft.getX()<0)
            discardbgleft.setX(0);

        // Flushing before enabling the scissor keeps earlier batched sprites unclipped. Flushing
        // again before disabling it makes this popup's sprites render while the scissor is still
        // on.
        batch.flush();
        Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
        calculateScissors(getStage().getCamera(), batch.getTransformMatrix());
        Gdx.gl.glScissor((int)scissors.x, (int)scissors.y, (int)scissors.width, (int)scissors.height);
        super.draw(batch, parentAlpha);
        batch.flush();
        Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);

    }

    /**
     * glScissor needs window pixels, so both corners go through the batch transform and then the
     * camera projection. The left edge is the 80% point minus clipWidth; with width 500 and
     * clipWidth 100, the visible span covers local x 300 to 500.
     */
    private void calculateScissors (Camera camera, Matrix4 batchTransform) {

        tmp.set(centerGroup.getX()+ 8*centerGroup.getWidth()/10-clipWidth, centerGroup.getY(), 0);
        tmp.mul(batchTransform);
        camera.project(tmp);
        scissors.x = tmp.x;
        scissors.y = tmp.y;

        tmp.set(centerGroup.getX()+ centerGroup.getWidth(), centerGroup.getY() + centerGroup.getHeight(), 0);
        tmp.mul(batchTransform);
        camera.project(tmp);
        scissors.width = tmp.x - scissors.x;
        scissors.height = tmp.y - scissors.y;
    }

}
