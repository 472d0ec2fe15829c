/*
 * Shows a four-slot verification code entry: an EditText with a hidden cursor holds the typed
 * text, and a watcher copies each character into one of four TextViews. As it does so, it moves
 * the focus background and the cursor view to the next empty slot. initViews runs from the init
 * block, inflates the layout, fills the slot lists in order and then attaches the listeners.
 * Reaching four characters notifies the complete listener.
 */
package com.garterel.android.views.verifycodelib

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.click.CodeCompleteListener
import com.garterel.android.R

class VerifyCodeView : LinearLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    lateinit var verifyCodeLinear: LinearLayout
    lateinit var verifyCodeEdit: EditText
    private var completeListener: CodeCompleteListener? = null

    /**
     * Both lists are kept in slot order, with index 0 as the first digit, because setColor,
     * setCursor and the watcher all index them by text length.
     */
    private val textViews = ArrayList<TextView>()
    private val cursors = ArrayList<VerifyCodeCursor>()

    private val clickListener = OnClickListener { view ->
        if (view.id == verifyCodeLinear.id) {
            val imm: InputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS) //显示键盘
        }
    }
    private val textWatcher = CodeTextWatcher()

    fun initViews() {
        //获取视图
        val view = inflate(context, R.layout.verify_code_layout, this)
        val codeOne = view.findViewById<TextView>(R.id.codeOne)
        val codeTwo = view.findViewById<TextView>(R.id.codeTwo)
        val codeThree = view.findViewById<TextView>(R.id.codeThree)
        val codeFour = view.findViewById<TextView>(R.id.codeFour)
        val cursorOne = view.findViewById<VerifyCodeCursor>(R.id.cursorOne)
        val cursorTwo = view.findViewById<VerifyCodeCursor>(R.id.cursorTwo)
        val cursorThree = view.findViewById<VerifyCodeCursor>(R.id.cursorThree)
        val cursorFour = view.findViewById<VerifyCodeCursor>(R.id.cursorFour)

        verifyCodeLinear = view.findViewById(R.id.verify_code_linear)
        verifyCodeEdit = view.findViewById(R.id.verify_code_edit)
        verifyCodeEdit.isCursorVisible = false

        textViews.clear()
        textViews.add(codeOne)
        textViews.add(codeTwo)
        textViews.add(codeThree)
        textViews.add(codeFour)
        cursors.clear()
        cursors.add(cursorOne)
        cursors.add(cursorTwo)
        cursors.add(cursorThree)
        cursors.add(cursorFour)

        //初始化
        setColor(0)
        setCursor(0)

        //设置监听
        verifyCodeLinear.setOnClickListener(clickListener)
        verifyCodeEdit.addTextChangedListener(textWatcher)
    }

    /**
     * Resets every slot to the default underline, then highlights the slot at posi. For example,
     * posi 2 highlights the third slot, while posi 4 or more, meaning all slots are filled,
     * highlights none.
     */
    private fun setColor(posi: Int) {
        var default_code = R.drawable.verify_code_line_default
        var focus_code = R.drawable.verify_code_line_focus

        textViews.forEach {
            it.setBackgroundResource(default_code)
        }

        if (posi < 4) {
            textViews[posi].setBackgroundResource(focus_code)
        }
    }

    /**
     * Shows only the cursor at posi, using the same bound of four as setColor, so a full code
     * shows no cursor.
     */
    private fun setCursor(posi: Int) {
        cursors.forEach {
            it.visibility = View.INVISIBLE
        }

        if (posi < 4) {
            cursors[posi].visibility = View.VISIBLE
        }
    }

    fun getText(): String {
        return verifyCodeEdit.text.toString()
    }

    fun setCompleteListener(listener: CodeCompleteListener) {
        completeListener = listener
    }

    /**
     * This block is declared after the fields, so textViews, cursors and both listeners are
     * already initialized when initViews runs, whichever constructor is used.
     */
    init {
        initViews()
    }

    companion object {
        /** Runs the code view's own click handling for a click on v (the slot row). */
        fun onLinearClick(view: VerifyCodeView, v: View?) {
            view.clickListener.onClick(v)
        }
    }

    inner class CodeTextWatcher: TextWatcher {
        override fun beforeTextChanged(
            p0: CharSequence?,
            p1: Int,
            p2: Int,
            p3: Int
        ) {}

        /**
         * With s = "12", slots one and two show 1 and 2, and the third slot gets the focus
         * background and the cursor.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            //输入时，光标弹出、隐藏
            val len = s.length
            setColor(len)
            setCursor(len)

            textViews.forEach {
                it.text = ""
            }
            // minOf stops the loop from indexing past the four slots if the edit text holds more
            // characters.
            for (i in 0 until minOf(len, textViews.size)) {
                textViews[i].text = s[i].toString()
            }

            // Fires on every change that leaves exactly four characters, so editing a full code
            // can notify the listener again.
            if (textViews.size > 0 && len == textViews.size) {
                completeListener?.onComplete()
            }
        }

        override fun afterTextChanged(p0: Editable?) {}
    }
}
