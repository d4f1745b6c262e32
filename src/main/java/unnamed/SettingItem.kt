package unnamed

/**
 * One row of a settings card: icon, title and caption (resource ids), optional switch and the
 * actions run on tap and on toggle.
 */
class SettingItem(val id: Int, val icon: Int, val title: Int, val subCaption: Int) {
    var iconPadding: Int = 0
        private set
    var showSwitch: Boolean = false
        private set
    var isChecked: Boolean = false
        private set
    var clickAction: (() -> Unit)? = null
        private set
    var toggleAction: ((Boolean) -> Unit)? = null
        private set

    fun withIconPadding(padding: Int): SettingItem {
        iconPadding = padding
        return this
    }

    fun withSwitch(show: Boolean): SettingItem {
        showSwitch = show
        return this
    }

    fun withChecked(checked: Boolean): SettingItem {
        isChecked = checked
        return this
    }

    fun onClick(action: () -> Unit): SettingItem {
        clickAction = action
        return this
    }

    /**
     * The switch's new state is also kept, so a rebind shows it.
     */
    fun onToggle(action: (Boolean) -> Unit): SettingItem {
        toggleAction = { checked ->
            isChecked = checked
            action(checked)
        }
        return this
    }
}
