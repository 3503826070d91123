package app.map

import androidx.compose.runtime.State

/** The state of a search: its last error ("" when none). */
class SearchState(val errorMessage: State<String>)
