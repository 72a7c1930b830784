/*
 * Binds each WaitOpenEntity.Adventures row and runs a one-second countdown for each row: price,
 * prize text with its figure highlighted, ticket numbers and a join button. On the first bind of a
 * position, onBindItem computes the milliseconds left and stores them in remainingTimes. A
 * java.util.Timer for that position then posts ticks to the UI thread; each tick lowers the stored
 * value and repaints the holder that currently shows the position. The text-building fields
 * (prefixText, suffixText, spannableText and the time parts) are scratch state that binds and
 * ticks overwrite in turn, both on the main thread. Listeners get the position on a join click or
 * when a countdown reaches zero.
 */
package com.solrirex.cps.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;

import com.solrirex.cps.R;
import com.solrirex.cps.base.rcvadapter.BaseRcvAdapter;
import com.solrirex.cps.base.rcvadapter.ViewHolder;
import com.solrirex.cps.bean.WaitOpenEntity;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.TimeUtil;
import com.solrirex.cps.widget.LogUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description 商品的适配器
 */

public class WaitOpenAdapter extends BaseRcvAdapter<WaitOpenEntity.Adventures>
{
	private Context context;

	/**
	 * 定义一个时间活动监听器
	 */
	public interface OnTimeFinishListener
	{
		void onTimeFinish(int position);//时间到了的回调方法
	}

	public interface OnButtonClickListener
	{
		void onButtonClick(int position);//参与添加的按钮回调方法
	}

	private OnTimeFinishListener timeFinishListener;//定义一个时间结束的监听器的回调
	private OnButtonClickListener buttonClickListener;//定义一个活动的按钮点击的监听器

	private Activity activity;

	//定义一个存储剩下的时间的集合
	private Map<Integer, Long> remainingTimes = new HashMap<>();
	/**
	 * One Timer per position. While an entry is present, even a cancelled timer, onBindItem starts
	 * no other timer for that position.
	 */
	private Map<Integer, Timer> countdownTimers = new HashMap<>();//定义一个存储计时器的集合
	/**
	 * The holder bound most recently for each position; a tick repaints it only while its view tag
	 * still matches.
	 */
	private Map<Integer, ViewHolder> boundHolders = new HashMap<>();

	//这几个对象用于存储时间的数值
	private long days;//记录天数
	private long hours;//记录小时数
	private long minutes;//记录分钟数
	private long seconds;//记录秒数

	private String countdownText="";//存储倒计时显示的字符串
	private SpannableString spannableText;//带样式的显示文字
	private int counter =  0;

	private String hourText;//时分秒上面的字符串
	private String minuteText;
	private String secondText;
	private String prefixText;//前半部分的文本
	private String suffixText;//后半部分的文本


	public WaitOpenAdapter(Activity activity ,Context context, int layoutId, List<WaitOpenEntity.Adventures> datas)
	{
		super(context, layoutId, datas);
		this.context = new SoftReference<Context>(context).get();
		this.activity = new SoftReference<Activity>(activity).get();
	}

	/**
	 * Left empty. All binding happens in onBindItem, which also receives the position that the
	 * timer maps are keyed by.
	 */
	@Override
	public void convert(ViewHolder holder, WaitOpenEntity.Adventures adventures)
	{
	}

	@Override
	public void onBindItem(final int position, ViewHolder holder, WaitOpenEntity.Adventures adventures)
	{
		// Spans cannot be styled without a context, so with a null context nothing in the row is
		// bound.
		if (context != null)
		{
			String prize = adventures.getPrice();
			if (prize != null && prize.length() > 0)
			{
				prefixText = prize;
				suffixText = "元";
				// For example, a price of "99" becomes "99元", with the digits in the big white
				// style and 元 in the small one.
				spannableText = new SpannableString(prefixText + suffixText);
				spannableText.setSpan(new TextAppearanceSpan(context, R.style.text_white_big), 0, prefixText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableText.setSpan(new TextAppearanceSpan(context, R.style.text_white_small), prefixText.length(), spannableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.setText(R.id.iv_state_pr, spannableText);//价格
			}
			holder.setText(R.id.tv_prize_title,adventures.getName());
			holder.setImageUri(R.id.iv_act_pic,adventures.getPrize_img());
			String prize_describe = "大奖：" + adventures.getPrize_describe();

			if (prize_describe.length() > 0)
			{
				// Finds the figure to highlight. It first tries the text from sumDecimals. If that
				// text does not occur in the string, it falls back to the first number from
				// extractFirstNumber.
				String numberText = CommonUtils.sumDecimals(prize_describe);
				int sumMark=prize_describe.indexOf(numberText);
				if(sumMark==-1){
					numberText = CommonUtils.extractFirstNumber(prize_describe);
					sumMark=prize_describe.indexOf(numberText);
				}
				if(numberText != null && !"".equals(numberText))
				{
					if (prize_describe.length() > 0)
					{
						try
						{
							// The red part is the figure plus the one character after it. With
							// figure "500" in "大奖：现金500元", sumMark is 5, which gives grey "大奖：现金",
							// red "500元" and an empty grey tail.
							prefixText = prize_describe.substring(0, sumMark);
							suffixText = prize_describe.substring(sumMark, sumMark + numberText.length() + 1);
							String ends = prize_describe.substring(sumMark + numberText.length() + 1, prize_describe.length());
							spannableText = new SpannableString(prefixText + suffixText + ends);
							spannableText.setSpan(new TextAppearanceSpan(context, R.style.text_grey), 0, prefixText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							spannableText.setSpan(new TextAppearanceSpan(context, R.style.text_red_small), prefixText.length(), prefixText.length() + suffixText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							spannableText.setSpan(new TextAppearanceSpan(context, R.style.text_grey), prefixText.length() + suffixText.length(), spannableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							if (spannableText != null)
							{
								holder.setText(R.id.tv_prize_name, spannableText);//大奖
							}
						} catch (Exception e)
						{
							// If the figure ends the string, the +1 runs past its end and
							// substring throws, so the plain text is shown without styling.
							holder.setText(R.id.tv_prize_name, prize_describe);//大奖
						}
					} else
					{
						holder.setTextColor(R.id.tv_prize_name, ContextCompat.getColor(context, R.color.basecolor));
						holder.setText(R.id.tv_prize_name, prize_describe);//大奖
					}
				}else{
					holder.setText(R.id.tv_prize_name, prize_describe);//大奖
				}
			}

			String end_time = adventures.getEnd_time();
			final String now_time = adventures.getNow_time();

			//计算倒计时的时间;
			if (end_time != null && now_time != null)    //判断获取到的时间不等于空
			{
				/**
				 * 转换为秒,在转换为毫秒方便使用
				 */
				long leftTimeMILLS;
				// First bind of this position. end_time and now_time are decimal second counts:
				// end 1000 and now 400 give (1000-400)*1000 = 600000 ms. Long.valueOf throws on
				// text that is not numeric.
				if (remainingTimes.get(position) == null)
				{
					leftTimeMILLS = (Long.valueOf(end_time) - Long.valueOf(now_time)) * 1000;//得到毫秒的 时间
					remainingTimes.put(position, leftTimeMILLS);//将时间插入到结婚中
				} else
				{
					leftTimeMILLS = remainingTimes.get(position);
				}

				// Any time part that is not positive becomes 0.
				days = TimeUtil.getDays(leftTimeMILLS) > 0 ? TimeUtil.getDays(leftTimeMILLS) : 0;
				hours = TimeUtil.getHours(leftTimeMILLS) > 0 ? TimeUtil.getHours(leftTimeMILLS) : 0;
				minutes = TimeUtil.getMinutes(leftTimeMILLS) > 0 ? TimeUtil.getMinutes(leftTimeMILLS) : 0;
				seconds = TimeUtil.getSeconds(leftTimeMILLS) > 0 ? TimeUtil.getSeconds(leftTimeMILLS) : 0;//将时间转换一下换成字符串，然后区处理
				// Values 0 to 9 get a leading zero, so 7 becomes "07"; 10 and above are used as
				// they are.
				hourText = hours / 10 == 0 ? String.valueOf("0" + hours) : String.valueOf(hours);//直接设置
				minuteText = minutes / 10 == 0 ? String.valueOf("0" + minutes) : String.valueOf(minutes);
				secondText = seconds / 10 == 0 ? String.valueOf("0" + seconds) : String.valueOf(seconds);
				countdownText = hourText  + ":" + minuteText + ":" + secondText; //剩余时间的显示文本

				//If time is less than 5 minutes
				if (leftTimeMILLS <= 300000)
				{
					// The check includes exactly 300000 ms, which is 5 minutes. From there on, the
					// join button is disabled and given the grey background.
					Button button = (Button) holder.getItemView().findViewById(R.id.btn_add_buy);
					button.setEnabled(false);
					holder.setBackgroundResource(R.id.btn_add_buy, R.drawable.shap_login_btn_gey);
				}
			}
			// This must remain the last assignment to prefixText in the bind, because timer ticks
			// reuse prefixText as the countdown label.
			prefixText = "倒计时：";
			suffixText = countdownText;
			spannableText = new SpannableString(prefixText + suffixText);
			spannableText.setSpan(new TextAppearanceSpan(context, R.style.text_grey), 0, prefixText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableText.setSpan(new TextAppearanceSpan(context, R.style.text_blue_big), prefixText.length(), spannableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.setText(R.id.tv_countdown, spannableText);//倒计时
			holder.setText(R.id.tv_act_state,adventures.getDescribe());

			/*******************************开启一个计时器**************************   */
			//开启一个定时器，每1秒钟更新一次数据
			TimerTask task = new TimerTask()
			{
				public void run()
				{
					// Timer runs the task on its own background thread. The work is posted to the
					// UI thread because it touches views and the shared fields.
					activity.runOnUiThread(new Runnable()
					{
						public void run()
						{
							// Once the activity is finishing, the position's timer is cancelled
							// and its entry set to null without touching any views. The null entry
							// would let a later bind start a new timer.
							if (activity.isFinishing())
							{
								Timer countdownTimer = countdownTimers.get(position);
								if (countdownTimer != null)
								{
									countdownTimer.cancel();
									countdownTimers.put(position, null);
								}
								return;
							}
							if (remainingTimes.get(position) != null)    //每次定时器执行的时候都会执行，就在这个时候判断，然后减时间即可
							{
								long timeLeft = remainingTimes.get(position);
								ViewHolder shown = boundHolders.get(position);
								boolean showsPosition = shown != null && Integer.valueOf(position).equals(shown.getItemView().getTag(R.id.tv_countdown));
								LogUtils.log("timmer:     " + position + "     " + timeLeft);
								// The stored time is lowered even when no holder shows the
								// position, so off-screen rows keep counting down.
								remainingTimes.put(position, timeLeft - 1000); // Decrease by 1 second倒计时
								timeLeft = remainingTimes.get(position);
								days = TimeUtil.getDays(timeLeft) > 0 ? TimeUtil.getDays(timeLeft) : 0;
								hours = TimeUtil.getHours(timeLeft) > 0 ? TimeUtil.getHours(timeLeft) : 0;
								minutes = TimeUtil.getMinutes(timeLeft) > 0 ? TimeUtil.getMinutes(timeLeft) : 0;
								seconds = TimeUtil.getSeconds(timeLeft) > 0 ? TimeUtil.getSeconds(timeLeft) : 0;
								hourText = hours / 10 == 0 ? String.valueOf("0" + hours) : String.valueOf(hours);//直接设置
								minuteText = minutes / 10 == 0 ? String.valueOf("0" + minutes) : String.valueOf(minutes);
								secondText = seconds / 10 == 0 ? String.valueOf("0" + seconds) : String.valueOf(seconds);
								countdownText = hourText + ":" + minuteText + ":" + secondText; //剩余时间的显示文本
								suffixText = countdownText;
								spannableText = new SpannableString(prefixText + suffixText);
								spannableText.setSpan(new TextAppearanceSpan(context, R.style.text_grey), 0, prefixText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								spannableText.setSpan(new TextAppearanceSpan(context, R.style.text_blue_big), prefixText.length(), spannableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								if (showsPosition)
									shown.setText(R.id.tv_countdown, spannableText);//倒计时

								//If time is less than 5 minutes
								if (timeLeft <= 300000 && showsPosition)
								{
									Button button = (Button) shown.getItemView().findViewById(R.id.btn_add_buy);
									button.setEnabled(false);
									shown.setBackgroundResource(R.id.btn_add_buy, R.drawable.shap_login_btn_gey);
								}

								//When time finish
								if (timeLeft <= 0)
								{
									// Cancelling stops further ticks, so the listener fires once
									// per countdown, and only when a timer entry is present. The
									// cancelled Timer stays in the map, so later binds of this
									// position start no new one.
									Timer countdownTimer = countdownTimers.get(position);
									if (countdownTimer != null)
									{
										countdownTimer.cancel();
										countdownTimer.purge();
										if (timeFinishListener != null)
											timeFinishListener.onTimeFinish(position);
									}
								}


							}
						}
					});
				}
			};

			// A timer is only started on the first bind of a position. Ticks update the holder
			// bound last for that position, and skip it once it shows another row.
			holder.getItemView().setTag(R.id.tv_countdown, position);
			// The tag, keyed by the tv_countdown id, records which position this holder's view now
			// shows. Ticks compare it before they repaint.
			boundHolders.put(position, holder);
			if (countdownTimers.get(position) == null)
			{
				// The task built above is scheduled only here and is dropped when a timer already
				// exists. The first tick comes after 1 s, then one every 1 s.
				Timer countdownTimer = new Timer();
				countdownTimers.put(position, countdownTimer);
				countdownTimer.schedule(task, 1000, 1000);
			}

			// 遍历list,单独找到到每个元素
			List<String> prize_sn_list = adventures.getPrize_sn_list(); //创建一个存储商品id的集合
			// Ticket numbers are joined with a full-width comma and none after the last:
			// ["A1","B2"] becomes "A1，B2". An empty list gives "".
			String prizeid = "";
			for (int i = 0; i < prize_sn_list.size(); i++)
			{
				String prize_id = prize_sn_list.get(i);//得到id
				if (i != prize_sn_list.size() - 1)
				{
					prizeid += prize_id + "，";//需要显示的宝贝的编号
				} else
				{
					prizeid += prize_id;
				}
			}
			holder.setText(R.id.tv_sn_num,prizeid);


			/**
			 * 参与按钮被点击了
			 */
			Button addAndBuyButton = (Button) holder.getItemView().findViewById(R.id.btn_add_buy);  //添加和购买
			// A missing or non-numeric can_buy_num leaves the count at 0. The button is then
			// greyed and gets no click listener from this bind.
			int can_buy_num = 0;
			try
			{
				can_buy_num = Integer.valueOf(adventures.getCan_buy_num());

			} catch (Exception e)
			{
				e.printStackTrace();
			}
			if (can_buy_num <= 0)    //如果可以购买的数量为0
			{
				addAndBuyButton.setBackgroundResource(R.drawable.shap_login_btn_gey);//设置button的灰色背景
			} else
			{
				addAndBuyButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Reports the position captured when the row was bound.
						if (buttonClickListener != null)
							buttonClickListener.onButtonClick(position);
					}
				});
			}
		}
	}

	/**
	 * The listener is called on the UI thread with the position whose countdown reached zero.
	 */
	public void setOnTimeFinishListener(OnTimeFinishListener timeFinishListener)
	{
		this.timeFinishListener = timeFinishListener;
	}

	/**
	 * 设置按钮点击事件的回调
	 *
	 * @param buttonClickListener
	 */
	public void setOnButtonListener(OnButtonClickListener buttonClickListener)
	{
		// Invoked on clicks of the join button, only for rows whose can_buy_num parsed above 0.
		this.buttonClickListener = buttonClickListener;
	}
}
