package com.lantalio.shoppingguide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantalio.shoppingguide.ui.index.IndexActivity;
import com.lantalio.shoppingguide.ui.index.home.IndexTodayNewsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app: IndexActivity against the stub API server. It prints the texts the screen shows
 * and writes a screenshot. Run it with: mvn test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws IOException {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        waitUntil("home's pages", () -> IndexTodayNewsFragment.viewPager.getChildCount() > 0);
        List<String> texts = new ArrayList<>();
        collectTexts(screen, texts);
        System.out.println("IndexActivity shows: " + texts);
        String file = System.getProperty("screenshot", "target/index-activity.png");
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
