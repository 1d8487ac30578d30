/*
 * Drives one full start of MainActivity and prints the action title, title, description and every
 * comment row. It then renders the window into a bitmap of its laid-out size.
 */
package com.dalvovex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: runs the app under Robolectric as a phone opens it (README: mvn -q test -Dtest=Launch),
 * prints what the screen shows and writes it to target/screen.png. Surefire's own patterns leave it
 * out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(text(activity, R.id.actionTitleTV));
        System.out.println(text(activity, R.id.titleTV));
        System.out.println(text(activity, R.id.descpritionTV));
        RecyclerView comments = activity.findViewById(R.id.listLV);
        RecyclerView.Adapter adapter = comments.getAdapter();
        // Rows are created and bound straight through the adapter, with a fresh holder for each
        // position, so every item prints whether or not the list has laid it out.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(comments, 0);
            adapter.bindViewHolder(row, i);
            // The cast expects the root view of each row to be a TextView.
            System.out.println("- " + ((TextView) row.itemView).getText());
        }

        View screen = activity.getWindow().getDecorView();
        // The size comes from the decor view after setup; createBitmap rejects a width or height
        // of 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if target does
        // not exist.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }

    private static CharSequence text(MainActivity activity, int id) {
        // Fails with a ClassCastException when the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText();
    }
}
