/*
 * Shows the score as a number centred on a paper-lantern image, and the group takes the lantern's
 * size. The int counter is kept separately from the label. inc() and set() change the counter and
 * then rewrite the label through updateText(), so the displayed text always follows the counter.
 */
package com.brilatra.the_best_ninja.actor.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.brilatra.the_best_ninja.manager.FontManager;
import com.brilatra.the_best_ninja.manager.ImageManager;

public class Score extends WidgetGroup {

    private Image paperLantern;
    private Label scoreLabel;
    private int score;

    public Score() {
        init();
    }

    private void init() {
        paperLantern = new Image(new TextureRegionDrawable(
            ImageManager.getInstance().ui().findRegion("paper_lantern")
        ));

        addActor(paperLantern);

        Label.LabelStyle style = new Label.LabelStyle(
            FontManager.getInstance().score(), null
        );

        scoreLabel = new Label("0", style);

        scoreLabel.setAlignment(Align.center);
        // The label's centre is placed at (lanternHeight − labelHeight) / 2 − 3. For example, with
        // a 60-high lantern and a 20-high label the centre lands at y=17, 13 units below the
        // lantern's middle.
        scoreLabel.setPosition(paperLantern.getWidth() * 0.5f,
            (paperLantern.getHeight() - scoreLabel.getHeight()) * 0.5f - 3f, Align.center);
        
        addActor(scoreLabel);

        setSize(paperLantern.getWidth(), paperLantern.getHeight());
    }

    public int get() {
        return score;
    }

    public void inc() {
        score++;
        updateText();
    }

    public void set(int score) {
        this.score = score;
        updateText();
    }

    private void updateText() {
        scoreLabel.setText("" + score);
    }
    
}
