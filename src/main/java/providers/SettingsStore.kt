package providers

/** Choices made on the preferences screens and not saved yet. */
class SettingsStore {
    val purposes = LinkedHashMap<String, Boolean>()
    val vendors = LinkedHashMap<String, Boolean>()

    fun j() {
        purposes.clear()
        vendors.clear()
    }
}
