package com.pelledex.gallery.ui.activity.b.language

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelledex.gallery.R
import com.pelledex.gallery.ui.activity.MainActivity
import unnamed.AppPrefs
import unnamed.BaseActivity3
import unnamed.DataBinder
import unnamed.ItemLanguageBinding
import unnamed.PickerOptions
import unnamed.PrefManager
import java.util.Locale

/**
 * Language chooser: the list of PickerOptions.languageNames, the chosen one ticked. A tap stores
 * the list position (the value SplashActivity reads), applies the locale and restarts the home
 * screen so every screen shows the new language.
 */
class LanguageActivity : BaseActivity3() {

    private lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language)
        setupToolbar(findViewById<Toolbar>(R.id.toolbar)!!, getString(R.string.language))
        recyclerView = findViewById<RecyclerView>(R.id.recycler_view)!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = LanguageAdapter()
    }

    private fun selected(): Int = AppPrefs.get(this).getInt(PrefManager.Keys.LANGUAGE, 0)

    private fun choose(position: Int) {
        if (position == selected()) {
            finish()
            return
        }
        AppPrefs.get(this).putInt(PrefManager.Keys.LANGUAGE, position)
        val code = AppPrefs.get(this).languageCode()
        val locale = if (code.isEmpty()) Locale.getDefault() else Locale(code)
        Locale.setDefault(locale)
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
        startActivity(
            Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        finish()
    }

    private inner class Holder(val binding: ItemLanguageBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class LanguageAdapter : RecyclerView.Adapter<Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(DataBinder.inflate(LayoutInflater.from(parent.context), R.layout.item_language, parent, false))

        override fun getItemCount(): Int = PickerOptions.languageNames.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.binding.txtLanguage.text = PickerOptions.languageNames[position]
            holder.binding.txtLanguage.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, if (position == selected()) R.drawable.settings_ic_check else 0, 0
            )
            holder.itemView.setOnClickListener { choose(holder.bindingAdapterPosition) }
        }
    }
}
