/*
 * Shows a seat-shuffle effect as one shared Group: a looping table fan under a needle whose frames
 * spin from one seat's frame to another's, speeding up at the start and slowing at the end.
 * createAnimatedActor builds the needle sequence by mirroring atlas frames into four quadrants,
 * and playerPositionValues maps each seat to a frame in that sequence. setShuffleSeatData resets
 * both actors and gives the needle a computed frame list. startShufflingAnimation then shows the
 * fan, plays both actors with a sound and, when the needle completes, hides the fan and notifies
 * the caller.
 */
package com.bralanor.ultimaterummy.screens.components;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.utils.animation.AnimatedActor;
import com.bralanor.platform.libgdxlibrary.utils.animation.AnimationDrawable;
import com.bralanor.ultimaterummy.utils.GamePlayUtils.PlayerPositionsEnum;

import java.util.ArrayList;
import java.util.List;

public class SeatShuffleIndicator extends Group
{
    public interface SeatShuffleCallback
    {
        public void shuffleAnimComplete();
    }
    
    /**
     * Needle animation frame index that points at each seat position.
     */
    ObjectMap<PlayerPositionsEnum, Integer> playerPositionValues = null;
    
    private AnimatedActor  tableFanAnim    = null, needleAnim = null;
    
    private static SeatShuffleIndicator myInstance = null;
    protected SeatShuffleIndicator()
    {
        createSeatValues();
        createAnimatedActor();
    }
    
    /**
     * Builds every needle and fan sprite on the first call; later calls return the same Group
     * until clearInstance drops it.
     */
    public static SeatShuffleIndicator getInstance()
    {
        if(myInstance == null)
        {
            myInstance = new SeatShuffleIndicator();
        }
        return myInstance;
    }
    
    public static void clearInstance()
    {
        if(myInstance != null)
        {
            // The emptied map leaves the old instance unable to compute frames; the next
            // getInstance builds a fresh one.
            myInstance.playerPositionValues.clear();
            myInstance.playerPositionValues = null;
        }
        myInstance = null;
    }
    
    private void createSeatValues()
    {
        this.playerPositionValues = new ObjectMap<PlayerPositionsEnum, Integer>();
        // Each value indexes the 96-frame needle sequence built below (4 quadrants × 24 frames),
        // so all lie in 0..95; changing the frame count or quadrant order changes which seat each
        // index points at.
        this.playerPositionValues.put(PlayerPositionsEnum.MY_POSITION, 24);
        this.playerPositionValues.put(PlayerPositionsEnum.RIGHT_BOTTOM, 10);
        this.playerPositionValues.put(PlayerPositionsEnum.RIGHT_TOP, 87);
        this.playerPositionValues.put(PlayerPositionsEnum.TOP, 71);
        this.playerPositionValues.put(PlayerPositionsEnum.LEFT_TOP, 55);
        this.playerPositionValues.put(PlayerPositionsEnum.LEFT_BOTTOM, 38);
    }
    
    /**
     * Creates the fan needle and table fan AnimatedActors.
     */
    private void createAnimatedActor()
    {
        Array<Sprite> rotationSprites = new Array<Sprite>();
        final float xDisplacement = 0.745f;
        final float yDisplacement = 0.745f;
        int totalNeedles = 25;
        
        boolean isForward, isFlipX, isFlipY;
        
        // Even quadrants use the needle frames forward, odd quadrants in reverse.
        for(int quadrant = 0; quadrant < 4; quadrant++)
        {
            // Quadrant 0 is forward and unflipped, 1 reversed and flipped on X, 2 forward and
            // flipped on X and Y, 3 reversed and flipped on Y, so one quarter of the sweep
            // mirrored four ways gives a full turn.
            isForward = quadrant%2 == 0;
            isFlipX = quadrant == 0 || quadrant == 3 ? false : true;
            isFlipY = quadrant > 1;
            // createSprites returns new Sprite objects, so each quadrant flips and moves its own
            // copies without stacking flips onto another quadrant's.
            Array<Sprite> oneQuadrant = Assets.getAtlas("ultimaterummy.atlas").createSprites("turn_needle");
            
            if(isForward)
            {
                // Atlas index 0 is skipped, so indices 1 to 24 are used; the atlas must hold at
                // least 25 turn_needle regions.
                for(int j = 1; j < totalNeedles; j++)
                {
                    Sprite needle = oneQuadrant.get(j);
                    Assets.setSpriteSize(needle);
                    // Dividing by 0.9 enlarges each frame by about 11%; mirrored frames are then
                    // shifted left by 0.745 of their width or up by 0.745 of their height.
                    needle.setSize(needle.getWidth()/0.9f, needle.getHeight()/0.9f);
                    needle.flip(isFlipX, isFlipY);
                    needle.setX( isFlipX ? -needle.getWidth() * xDisplacement : 0 );
                    needle.setY( isFlipY ? needle.getHeight() * yDisplacement : 0 );
                    rotationSprites.add(needle);
                }
            }
            else
            {
                for(int j = totalNeedles-1; j > 0; j--)
                {
                    Sprite needle = oneQuadrant.get(j);
                    Assets.setSpriteSize(needle);
                    needle.setSize(needle.getWidth()/0.9f, needle.getHeight()/0.9f);
                    needle.setOriginCenter();
                    needle.flip(isFlipX, isFlipY);
                    needle.setX( isFlipX ? -needle.getWidth() * xDisplacement : 0 );
                    needle.setY( isFlipY ? needle.getHeight() * yDisplacement : 0 );
                    rotationSprites.add(needle);
                }
            }
        }
        
        needleAnim = new AnimatedActor(new AnimationDrawable("turn", rotationSprites));
        Assets.setActorSize(needleAnim);
        Assets.horizontalCenterActor(needleAnim, needleAnim.getWidth() * 0.45f);
        Assets.verticalCenterActor(needleAnim, needleAnim.getHeight() * 0.05f);
        needleAnim.setOrigin(Align.center);
        
        tableFanAnim = new AnimatedActor(new AnimationDrawable("fan",
                Assets.getAtlas("ultimaterummy.atlas").createSprites("table_fan")));
        Assets.setActorSize(tableFanAnim);
        Assets.horizontalCenterActor(tableFanAnim);
        Assets.verticalCenterActor(tableFanAnim, tableFanAnim.getHeight() * 0.2f);
        // The fan loops at 0.05 s per frame and stays hidden until a shuffle starts; it is added
        // before the needle so the needle draws on top.
        tableFanAnim.getDrawable().setFrameDuration(0.05f);
        tableFanAnim.getDrawable().setLoop();
        tableFanAnim.setVisible(false);
        addActor(tableFanAnim);
        addActor(needleAnim);
    }
    
    public void setShuffleSeatData(PlayerPositionsEnum initialPosition, PlayerPositionsEnum finalPosition)
    {
        // Resetting here lets the same instance replay a shuffle; each needle step then lasts 0.05
        // s.
        tableFanAnim.reset();
        needleAnim.reset();
        int[] animFrames;
        
            animFrames = getRotatingFrames(initialPosition, finalPosition);
            needleAnim.getDrawable().setAnimationSteps(animFrames, 0.05f);
    }
    
    /**
     * Expects setShuffleSeatData to have set the needle's frame list. On completion the fan is
     * reset and hidden before the caller's callback runs, and a null callback is allowed.
     */
    public void startShufflingAnimation(final SeatShuffleCallback callback)
    {
        tableFanAnim.setVisible(true);
        tableFanAnim.animate();
        needleAnim.animate();
        Assets.playSound("seat_shuffling.mp3");
        needleAnim.setCallback(new AnimatedActor.AnimationCompleteCallback()
        {
            @Override
            public void onComplete()
            {
                tableFanAnim.reset();
                tableFanAnim.setVisible(false);
                if(callback != null)
                    callback.shuffleAnimComplete();
            }
        });
    }
    
    // This method is used to get the animation frames to in such a way that it will appear gradually slow down
    private int[] getRotatingFrames(PlayerPositionsEnum initialPosition, PlayerPositionsEnum finalPosition)
    {
        // Builds 13 start frames whose step grows ×1.25 each time, a fast middle run at the final
        // step of about 18.2 frames, and 13 end frames whose steps shrink into the target. From
        // seat value 24 the start run goes 24, 25, 26, 27, 28, 30, 33, 36, 40, ...; ending at 71
        // the end run finishes ..., 66, 68, 70, 71.
        final int slowDownFrameCount = 13;
        int startingPos = playerPositionValues.get(initialPosition);
        int endingPos = playerPositionValues.get(finalPosition);
        int totalFrames = needleAnim.getDrawable().spritecount();
        int[] startingFrames = new int[slowDownFrameCount];
        int[] endingFrames = new int[slowDownFrameCount];
        float increment = 1;
        float multiplier = 1.25f;
        int i;
        for(i = 0; i < slowDownFrameCount; i++)
        {
            startingFrames[i] = startingPos;
            // End frames are filled back to front while stepping backwards, so read forwards their
            // gaps shrink toward endingPos; adding totalFrames before % keeps the index
            // non-negative.
            endingFrames[slowDownFrameCount-1-i] = endingPos;
            startingPos = (int)( (startingPos+increment) % totalFrames);
            endingPos = (int)( (totalFrames + endingPos-increment) % totalFrames);
            increment = increment * multiplier;
        }
        
        // This is where more rounds will happen in fast speed (5 frames to minimum are added).
        final int minimumFrames = 5;
        List<Integer> middleFrames = new ArrayList<Integer>();
        int temp;
        // Five fast frames are always added, so the needle keeps spinning even when the two seats
        // are close.
        for(i = 0; i < minimumFrames; i++)
        {
            middleFrames.add(startingPos);
            startingPos = (int)( (startingPos+increment) % totalFrames);
        }
        
        // If the end run starts behind the last fast frame, the needle first runs past the last
        // frame and wraps through 0, so it never steps backwards.
        if(endingFrames[0] < middleFrames.get(minimumFrames-1))
        {
            while(startingPos < totalFrames)
            {
                middleFrames.add(startingPos);
                startingPos = (int)(startingPos+increment);
            }
            startingPos %= totalFrames;
        }
        
        // Stops once the next fast step would reach or pass endingFrames[0]; that next position is
        // not added.
        while(!(startingPos+increment >= endingFrames[0]))
        {
            middleFrames.add(startingPos);
            startingPos = (int)( (startingPos+increment) % totalFrames);
        }
        
        // In its place goes a frame halfway between roughly the last added frame and
        // endingFrames[0], e.g. 50 and 60 give 55; a negative result wraps by totalFrames.
        temp = (int) (startingPos - increment);
        startingPos = (int) (temp + (endingFrames[0] - temp)/2.0f);
        if(startingPos < 0)
            startingPos += totalFrames;
        middleFrames.add(startingPos);
        
        int[] animFrames = new int[startingFrames.length+middleFrames.size()+endingFrames.length];
        for(i = 0; i < slowDownFrameCount; i++)
        {
            animFrames[i] = startingFrames[i];
            animFrames[animFrames.length-endingFrames.length+i] = endingFrames[i];
        }
        
        for(i = 0; i < middleFrames.size(); i++)
            animFrames[startingFrames.length+i] = middleFrames.get(i);
        
        return animFrames;
    }
    
    public void clearAnimations()
    {
        // Both hide the Group with alpha 0 and hide the fan; only clearAnimations also resets the
        // two actors.
        ViewUtils.setAlpha(this, 0);
        tableFanAnim.setVisible(false);
        needleAnim.reset();
        tableFanAnim.reset();        
    }
    
    public void stopAnimations()
    {
        ViewUtils.setAlpha(this, 0);
        tableFanAnim.setVisible(false);
    }
}
