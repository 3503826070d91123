/*
 * Routes a single-argument UI callback to one OrderViewModel update, chosen by the kind fixed at
 * construction, so one class can serve as the change handler for many form fields. Each branch
 * casts the argument to the type its field emits: mostly String, Place for kinds 1 and 3, and
 * Boolean for kind 13. A wrong type throws ClassCastException. Several branches trim or filter
 * text before storing it, and a few also reset the error or recompute the route.
 */
package app.ui

import ru.allelin.core.Place

/**
 * Any kind outside 0..28, including negative values, falls to the else branch and writes
 * cargoWidth.
 */
class OrderFormHandler(private val kind: Int, private val viewModel: OrderViewModel) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (this.kind) {
            // Kinds 0 and 2 forward the typed text as an address search, tagged "from" and "to"
            // respectively.
            0 -> {
                (p1 as String).let { viewModel.searchAddress("from", it) }
            }
            1 -> {
                (p1 as Place).let { viewModel.selectPlace(it, true) }
            }
            2 -> {
                (p1 as String).let { viewModel.searchAddress("to", it) }
            }
            3 -> {
                (p1 as Place).let { viewModel.selectCurrentPlace(it) }
            }
            // Text is cut to its first 500 characters. Kind 23 writes the same field with no cap.
            4 -> {
                (p1 as String).let { viewModel.shoppingList.value = it.take(500) }
            }
            // Non-digits are dropped before the six-character cap, so "1 200 000 ₽" becomes
            // "1200000" and then "120000".
            5 -> {
                (p1 as String).let { value ->
                    val newText = value.filter { it.isDigit() }
                    viewModel.budgetValue.value = newText.take(6)
                }
            }
            6 -> {
                (p1 as String).let { viewModel.courierItem.value = it.take(500) }
            }
            // Kinds 7 to 10 store the value first and then pass an empty string to setError, in
            // that order.
            7 -> {
                (p1 as String).let {
                    viewModel.setFirstName(it)
                    viewModel.setError("")
                }
            }
            8 -> {
                (p1 as String).let {
                    viewModel.setLastName(it)
                    viewModel.setError("")
                }
            }
            9 -> {
                (p1 as String).let {
                    viewModel.setMapPickTarget(it)
                    viewModel.setError("")
                }
            }
            10 -> {
                (p1 as String).let {
                    viewModel.setBirthDate(it)
                    viewModel.setError("")
                }
            }
            // Kinds 11 and 16 both hand the raw text to setPhone with no filtering here.
            11 -> {
                (p1 as String).let { viewModel.setPhone(it) }
            }
            12 -> {
                (p1 as String).let { viewModel.email.value = it }
            }
            13 -> {
                (p1 as Boolean).let { viewModel.isPromoted.value = it }
            }
            14 -> {
                (p1 as String).let { viewModel.discountCode.value = it.take(128) }
            }
            // The SMS code keeps only digits, up to six, so a pasted "12-34-56" becomes "123456".
            15 -> {
                (p1 as String).let { note ->
                    val newNote = note.filter { it.isDigit() }
                    viewModel.smsCode.value = newNote.take(6)
                }
            }
            16 -> {
                (p1 as String).let { viewModel.setPhone(it) }
            }
            17 -> {
                (p1 as String).let { viewModel.setNewPassword(it) }
            }
            18 -> {
                (p1 as String).let { viewModel.setNewPasswordRepeat(it) }
            }
            19 -> {
                (p1 as String).let { input ->
                    val digits = input.filter { it.isDigit() }
                    // Only the first two digits are checked, so "123" becomes "12" and is
                    // accepted. "13" and "0" fail the range test and leave the viewModel unchanged.
                    val parsedInput = digits.take(2)
                    // Only an empty value or an hour count (1..12) is accepted
                    if (parsedInput.length == 0 || parsedInput.toIntOrNull()?.let { it in 1..12 } == true) {
                        // An accepted value is stored first, including an empty one from input
                        // with no digits. The order state is then cleared before updateRoute runs.
                        viewModel.hoursState.value = parsedInput
                        viewModel.clearOrderState()
                        viewModel.updateRoute()
                    }
                }
            }
            20 -> {
                (p1 as String).let { viewModel.setVehicleNote(it) }
            }
            21 -> {
                (p1 as String).let { viewModel.towBrand.value = it }
            }
            22 -> {
                (p1 as String).let { viewModel.jumpstartBrand.value = it }
            }
            // Kinds 23 to 25 mirror kinds 4 to 6. Kinds 23 and 25 store text without the
            // 500-character cap, while kind 24 keeps the same digit filter and six-digit limit.
            23 -> {
                (p1 as String).let { viewModel.shoppingList.value = it }
            }
            24 -> {
                (p1 as String).let { value ->
                    val newText = value.filter { it.isDigit() }
                    viewModel.budgetValue.value = newText.take(6)
                }
            }
            25 -> {
                (p1 as String).let { viewModel.courierItem.value = it }
            }
            26 -> {
                (p1 as String).let { viewModel.cargoDescription.value = it }
            }
            // Cargo weight keeps up to five digits. A decimal point is dropped along with other
            // non-digits, so "12.5" is stored as "125".
            27 -> {
                (p1 as String).let { value ->
                    val newText = value.filter { it.isDigit() }
                    viewModel.cargoWeight.value = newText.take(5)
                }
            }
            // Cargo length here and cargo width in the else branch are stored exactly as typed,
            // with no filtering or cap.
            28 -> {
                (p1 as String).let { viewModel.cargoLength.value = it }
            }
            else -> {
                (p1 as String).let { viewModel.cargoWidth.value = it }
            }
        }
    }
}
