/*
 * Builds the game-over panel: a tall background, a title, a ranking panel, score and record
 * labels, and three buttons from UIFactory. The title, panel and new-record image all share the
 * horizontal centre x=90, while the labels and buttons are placed relative to the panel's edges.
 * The record label reads DataManager's max score once, when the panel is constructed. set(score,
 * newMaxScore) then writes the current score and, for a new record, shows a blinking new-record
 * image. GameOverListener declares the three button callbacks, but this class does not register
 * any.
 */
package com.brilatra.the_best_ninja.actor.layer;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Align;
import com.brilatra.the_best_ninja.BestNinjaGame;
import com.brilatra.the_best_ninja.manager.DataManager;
import com.brilatra.the_best_ninja.manager.FontManager;
import com.brilatra.the_best_ninja.manager.ImageManager;
import com.brilatra.the_best_ninja.manager.UIFactory;
import com.brilatra.the_best_ninja.util.GameConfig;

public class GameOverLayer extends WidgetGroup {

    private Image gameOverBg;
    private Image gameOverTitle;
    private Image ranking, newRecord;

    private Label lblScore, lblRecord;
    private Label.LabelStyle fontStyle;

    private BestNinjaGame game;

    public GameOverLayer(BestNinjaGame game) {
        this.game = game;
        init();
    }

    private void init() {
        final TextureAtlas uiAtlas = ImageManager.getInstance().ui();

        // background
        gameOverBg = new Image(uiAtlas.findRegion("red"));
        // The background is 100 units taller than the viewport, so it still covers the screen if
        // the panel sits or slides below its resting position.
        gameOverBg.setSize(GameConfig.VIEWPORT_W, GameConfig.VIEWPORT_H + 100);

        // game over title
        gameOverTitle = new Image(uiAtlas.findRegion("game_over"));
        // With Align.bottom, (90, 196) is the bottom-centre point of the title, not its lower-left
        // corner.
        gameOverTitle.setPosition(90, 196, Align.bottom);

        // ranking background
        ranking = new Image(uiAtlas.findRegion("ranking"));
        ranking.setPosition(90, 120, Align.bottom);

        // new record image
        newRecord = new Image(uiAtlas.findRegion("new_record"));
        // The new-record image is only positioned here; set() adds it to the group when a new max
        // score occurs.
        newRecord.setPosition(90, 144, Align.center);

        // The order in which actors are added is the order they are drawn, so the title is drawn
        // over the ranking panel and everything added later is drawn on top of both.
        addActor(gameOverBg);
        addActor(ranking);
        addActor(gameOverTitle);

        BitmapFont font = FontManager.getInstance().score();
        fontStyle = new Label.LabelStyle(font, null);

        // score and record labels
        float label_x, label_y;

        // current score
        label_x = 144;
        // The score sits 50 units above the panel's bottom and the record 30 units above, so the
        // two rows are 20 units apart.
        label_y = ranking.getY(Align.bottom) + 50;

        lblScore = new Label("0", fontStyle);
        lblScore.setAlignment(Align.right);
        // The label's bottom-right corner is anchored at x=144, and right alignment keeps longer
        // scores ending at that edge as the text changes.
        lblScore.setPosition(label_x, label_y, Align.right | Align.bottom);
        addActor(lblScore);

        // max score
        label_x = 144;
        label_y = ranking.getY(Align.bottom) + 30;

        // The record text is final at construction, so its box already fits the text and the
        // bottom-right anchor makes it end at x=144 like the score.
        lblRecord = new Label("" + DataManager.getInstance().getMaxScore(), fontStyle);
        lblRecord.setPosition(label_x, label_y, Align.right | Align.bottom);
        addActor(lblRecord);

        // buttons
        float button_y;

        // All three buttons share a baseline 30 units below the panel's bottom.
        button_y = ranking.getY(Align.bottom) - 30;

        // menu button
        ImageButton btnMenu = UIFactory.getInstance().btnMenu();

        final float paddingX = 10;

        // The menu button sits 10 units inside the panel's left edge, the rate button 10 units
        // inside its right edge, and the ranking button is centred between them.
        btnMenu.setPosition(ranking.getX(Align.left) + paddingX, button_y,
                Align.bottomLeft);

        addActor(btnMenu);

        // ranking button
        ImageButton btnRanking = UIFactory.getInstance().btnRanking();
        btnRanking
                .setPosition(ranking.getX(Align.bottom), button_y, Align.bottom);

        addActor(btnRanking);

        // rate button
        ImageButton btnRate = UIFactory.getInstance().btnRate();
        btnRate.setPosition(ranking.getX(Align.right) - paddingX, button_y, Align.bottomRight);
        addActor(btnRate);

    }

    /**
     * Updates the score label and, when newMaxScore is true, adds the new-record image and starts
     * its blinking.
     */
    public void set(int score, boolean newMaxScore) {
        lblScore.setText("" + score);

        // blink the new record image
        if (newMaxScore) {
            addActor(newRecord);

            // Each cycle is a 0.5 s fade to full alpha followed by a 0.5 s fade to transparent,
            // one blink per second. The image starts opaque, so the first half-cycle shows no
            // change.
            SequenceAction sequenceAction = Actions.sequence(
                    Actions.fadeIn(0.5f, Interpolation.sineOut),
                    Actions.fadeOut(0.5f, Interpolation.sineIn)
            );

            RepeatAction repeatAction = Actions.repeat(RepeatAction.FOREVER, sequenceAction);

            newRecord.addAction(repeatAction);
        }
    }

    /**
     * Callbacks for the menu/back, rate and ranking buttons. Nothing in this class calls them.
     */
    public interface GameOverListener {
        void pressedBack();
        void pressedRate();
        void pressedRanking();
    }
}
