package app.allowedapps

import android.os.Bundle
import android.view.View
import app.binding.BaseBindingFragment
import app.databinding.DocumentBinding
import app.strings.StringDecoder
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R
import config.AppConfig

/**
 * Web page of the terms or of the privacy policy, picked by the type argument.
 */
class DocumentFragment<T> : BaseBindingFragment<DocumentBinding>() {
    companion object {
        const val DEFAULT_TAB = 0
    }

    /** Any type other than terms shows the privacy policy. */
    private val isTerms: Boolean
        get() = arguments?.getString(StringDecoder.decode(-7461344395041345653L)) == StringDecoder.decode(-7461344369271541877L)

    override val title: String
        get() = "DocumentFragment"

    override val code: Int
        get() = if (isTerms) R.string.terms else R.string.privacy_policy

    override fun createBinding(): DocumentBinding = DocumentBinding.inflate(requireActivity().layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.title.setText(code)
        binding.back.setOnClickListener(NavigationClickListener(this, 0))
        binding.webview.loadUrl(if (isTerms) AppConfig.SECOND_VALUE else AppConfig.THIRD_VALUE)
    }
}
