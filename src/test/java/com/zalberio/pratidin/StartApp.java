package com.zalberio.pratidin;

import static com.zalberio.pratidin.Support.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (the test run leaves it out): starts the stub server with the
 * stub.content file, launches the app's launcher activity, starts each activity that the app
 * starts, runs the main thread until the home screen has loaded, and prints what each screen shows
 * while writing a PNG of it under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		server(System.getProperty("stub.content"));
		Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		for (int screen = 1; intent != null; screen++) {
			final Activity activity = Support.start(intent);
			waitFor(() -> activity.isFinishing() || !(activity instanceof Mainsplash)
					&& (!(activity instanceof NewMainActivity) || "1".equals(NewMainActivity.hav_we_entered[0])));
			View root = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
			png.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screen " + screen + ", " + activity.getClass().getSimpleName() + " (" + png + "): "
					+ texts(activity));
			intent = started();
		}
	}
}
