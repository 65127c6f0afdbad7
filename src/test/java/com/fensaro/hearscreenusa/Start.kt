/*
 * Boots the app as a user would, under Robolectric with native graphics so that drawing produces
 * real pixels. It finds the launcher activity through the package manager and runs it through its
 * lifecycle. It then waits until that activity asks to start another and builds the requested one
 * itself, because Robolectric records start requests without launching them. The second screen is
 * made visible so it is measured and laid out, which gives the decor view a size to draw into a
 * bitmap.
 */
package com.fensaro.hearscreenusa

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (not a test: the README runs it alone). Runs the app in its host, Robolectric, from the launcher that
 * the manifest names, with the server stand-ins on this machine; follows the splash to the next screen, prints that
 * screen's activity and texts, and draws it to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        Host.start()
        val app = RuntimeEnvironment.getApplication()
        // The !! fails the run at once if the manifest names no launcher activity.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(activityClass(launcher.component!!.className), launcher).setup().get()
        // peekNextStartedActivity leaves the request in place, so nextStartedActivity below can
        // still take it.
        Host.waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        val screen = Robolectric.buildActivity(activityClass(next.component!!.className), next).setup().visible().get()
        println("Screen: ${screen.javaClass.name}")
        texts(screen.window.decorView).forEach { println("  $it") }
        val root = screen.window.decorView
        // Relies on the laid-out size from visible(), since a zero width or height makes
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, so the target directory must already
        // exist.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start.png")
    }

    @Suppress("UNCHECKED_CAST")
    private fun activityClass(name: String) = Class.forName(name) as Class<Activity>

    /**
     * Walks the tree depth first in child order, skipping a hidden or gone view together with
     * everything under it. Buttons are TextViews, so their labels are listed too.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
