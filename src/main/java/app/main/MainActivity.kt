package app.main

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.ui.OrderViewModel
import app.ui.ScreenSingletons
import app.ui.theme.AppTheme

/** The launcher activity: the view model over the app's API client, and the app's root screen. */
class MainActivity : ComponentActivity() {
    val viewModel: OrderViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel
        setContent { AppTheme(content = ScreenSingletons.content) }
    }
}
