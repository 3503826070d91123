package app.ui

import ru.allelin.core.Place
import ru.allelin.core.SavedAddress

/**
 * Constructor argument order selects the kind: (address, vm) is 0, (vm, address) is 1.
 */
class SelectAddressAction private constructor(
    private val kind: Int,
    private val vm: OrderViewModel,
    private val address: SavedAddress,
) : () -> Unit {
    constructor(vm: OrderViewModel, address: SavedAddress) : this(1, vm, address)

    constructor(address: SavedAddress, vm: OrderViewModel) : this(0, vm, address)

    override fun invoke() {
        when (kind) {
            0 -> {
                val place = Place(address.lat, address.lon, address.address)
                // Without a pickup point the address becomes the pickup, otherwise the destination
                if (vm.pickupPlace() == null) {
                    vm.selectPlace(place, true)
                } else {
                    vm.selectCurrentPlace(place)
                }
                vm.openScreen("order")
            }
            else -> {
                // Kind 1 stores the address and its coordinates, clears search and error, and opens
                // the address editor.
                vm.editedAddress.value = address
                vm.editedAddressTitle.value = address.title
                vm.editedAddressPlace.value = Place(address.lat, address.lon, address.address)
                vm.setSearchQuery("")
                vm.searchResults.value = emptyList()
                vm.setAddressSearchOpen(false)
                vm.setAddressEditorOpen(true)
                vm.setError("")
            }
        }
    }
}
