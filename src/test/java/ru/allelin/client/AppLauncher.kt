package ru.allelin.client

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.provider.Settings
import android.view.View
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.allelin.client.ComposeTree.findRoot
import ru.allelin.client.ComposeTree.idle
import ru.allelin.client.ComposeTree.nodes
import ru.allelin.client.ComposeTree.text
import ru.allelin.client.ComposeTree.texts
import java.io.File
import kotlin.system.exitProcess

/**
 * Starts the app for a person, not as a test: `mvn -B -Prun test` (see the pom's "run" profile).
 * Robolectric is the host, so it runs inside RobolectricTestRunner via JUnitCore, with the ride
 * server stand-in (stubs/server) beside it; it starts the manifest's LAUNCHER activity, optionally
 * types into fields and taps texts (-Dlaunch.click="Телефон=79990000000;Пароль=password1;Войти"), prints the texts on screen and writes a PNG
 * (-Dlaunch.out=target/app.png).
 */
object AppLauncher {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(LaunchApp::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchApp {
    @Test
    fun launch() {
        println("ride server stand-in: ${StubServer.server.baseUrl}")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // As on a test device with animations off (ValueAnimator's scale and the setting Compose's
        // animations follow): an endless animation, such as the trip's pulse, keeps the looper busy.
        ValueAnimator::class.java.getMethod("setDurationScale", Float::class.java).invoke(null, 0f)
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no LAUNCHER activity in the manifest")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        val controller = Robolectric.buildActivity(cls, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup()
        try {
            val activity = controller.get()
            idle()
            for (step in System.getProperty("launch.click", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
                // "Label=text" types the text into the field with that label; a plain text (or an icon's
                // description) is tapped.
                val label = step.substringBefore('=')
                val action = if ('=' in step) SemanticsActions.SetText else SemanticsActions.OnClick
                measureWindows()
                // The topmost window first: a dialog (the side menu, a prompt) lies over the activity.
                val node = roots().reversed().flatMap { nodes(it, merged = true) }.first {
                    (it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true ||
                        it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true) &&
                        it.config.getOrNull(action) != null
                }
                if ('=' in step) {
                    // As a tap into the field does, the field takes the focus before the text.
                    node.config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
                    node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(step.substringAfter('=')))
                } else {
                    node.config[SemanticsActions.OnClick].action!!.invoke()
                }
                // The server's answers come back on other threads.
                repeat(30) { Thread.sleep(50); idle() }
            }
            measureWindows()
            println("started ${cls.name} in ${app.javaClass.name}; texts on screen: ${roots().flatMap { texts(it) }}")
            val view = activity.window.decorView
            val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            Canvas(bmp).let { canvas -> windows().forEach { it.draw(canvas) } }
            val out = File(System.getProperty("launch.out", "target/app.png")).absoluteFile
            out.parentFile.mkdirs()
            out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: $out (${bmp.width}x${bmp.height})")
        } finally {
            controller.pause().stop().destroy()
            idle()
        }
    }
}

/** The windows' root views in their order: the activity's, then any dialog over it. */
@Suppress("UNCHECKED_CAST")
private fun windows(): List<View> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    return global.getMethod("getWindowViews").invoke(global.getMethod("getInstance").invoke(null)) as List<View>
}

/** A lazy list composes its items as it is measured, which a draw does: each window is drawn off screen. */
private fun measureWindows() = windows().forEach { it.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))) }

private fun roots(): List<RootForTest> = windows().mapNotNull { runCatching { findRoot(it) }.getOrNull() }
