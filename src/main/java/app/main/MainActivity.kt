package app.main

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.ui.OrderViewModel
import app.ui.ScreenLambda

/** The launcher activity: the view model over the app's API client, and the app's root screen. */
class MainActivity : ComponentActivity() {
    /** Made over this activity's application, whose AlleLinApi it uses. */
    val viewModel: OrderViewModel by viewModels { viewModelFactory { initializer { OrderViewModel(application) } } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel // created before the content, which finds it in the activity's store
        setContent { ScreenLambda.bottomBar() }
    }
}
