/*
 * Follows the spinning bullet from aim to hit. The path TrajectoryActor draws while dragging must
 * match the closed form with gravity -10, and the released bullet must follow that same path into
 * a worm.
 */
package com.melnovex.magiccrossbow.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeast;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;

import java.util.List;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.melnovex.magiccrossbow.GameTest;
import com.melnovex.magiccrossbow.model.Bullet;
import com.melnovex.magiccrossbow.model.TrajectoryActor;
import com.melnovex.magiccrossbow.model.Worm;

public class SpinningBulletTest extends GameTest {

	@Test
	public void dragShowsThePathAndTheReleasedBulletFliesItIntoAWorm() {
		MainScreen screen = openLevel(1);
		TrajectoryActor path = find(screen.stageMain, TrajectoryActor.class);
		// stageMain: background, Back, then the single, three-shot and spinning bullet buttons
		click(screen.stageMain.getActors().get(4));
		assertEquals(3, screen.typeBullet);

		// pulled back from the sling's (150, 215) by (60, 75): start velocity (60, 75)
		press(150, 180);
		drag(90, 140);
		// Two frames let the stage act, turning the new aim into the start velocity before draw
		// reads it.
		frames(2);
		Batch batch = mock(Batch.class);
		path.draw(batch, 1);
		ArgumentCaptor<Float> xs = ArgumentCaptor.forClass(Float.class);
		ArgumentCaptor<Float> ys = ArgumentCaptor.forClass(Float.class);
		// Each point is drawn at the actor's 10 by 10 size, and at least ten points fit before the
		// row leaves the screen.
		verify(batch, atLeast(10)).draw(any(TextureRegion.class), xs.capture(), ys.capture(), eq(10f), eq(10f));
		List<Float> x = xs.getAllValues(), y = ys.getAllValues();
		for (int i = 0; i < x.size(); i++) {
			// points 20 apart on x, from the actor's position
			float t = 20 * i / 60f;
			assertEquals(path.getX() + 60 * t, x.get(i), .01f);
			// For example, i = 3 gives t = 1: x + 60, and y + 75 - 5 = y + 70.
			assertEquals(path.getY() + 75 * t - 5 * t * t, y.get(i), .01f);
		}

		// a worm held still where the path passes, a second and two thirds of flight time in
		Worm worm = screen.level.worms.get(0);
		worm.remove();
		// At t = 5/3: x = 60 * 5/3 = 100, and y = 75 * 5/3 - 5 * 25/9 = 125 - 125/9.
		worm.setPosition(150 + 100, 180 + 125 - 125 / 9f);
		release();
		Bullet bullet = screen.currentBullets.get(0);
		assertEquals(Bullet.typeBullet.Xoay, bullet.type);
		frames(6);
		// time runs ten times faster than the frames: t = 1
		assertEquals(150 + 60, bullet.getX(), .01f);
		assertEquals(180 + 75 - 5, bullet.getY(), .01f);
		Batch after = mock(Batch.class);
		path.draw(after, 1);
		// Once released, charging is false, so the path draws nothing.
		verifyNoInteractions(after);

		// Six more frames reach t = 2, past 5/3, so the bullet has met the worm and is gone.
		frames(6);
		assertEquals(Worm.status.die, worm.currentStatus);
		assertTrue(screen.currentBullets.isEmpty());
	}
}
