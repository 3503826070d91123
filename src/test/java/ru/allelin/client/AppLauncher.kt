package ru.allelin.client

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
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
 * taps texts (-Dlaunch.click=Войти,Назад), prints the texts on screen and writes a PNG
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
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no LAUNCHER activity in the manifest")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        val controller = Robolectric.buildActivity(cls, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup()
        try {
            val activity = controller.get()
            idle()
            val root = findRoot(activity.window.decorView)
            for (label in System.getProperty("launch.click", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
                val node = nodes(root, merged = true).first { text(it) == label && it.config.getOrNull(SemanticsActions.OnClick) != null }
                node.config[SemanticsActions.OnClick].action!!.invoke()
                idle()
            }
            println("started ${cls.name} in ${app.javaClass.name}; texts on screen: ${texts(root)}")
            val view = activity.window.decorView
            val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bmp))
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
