/*
 * Requests recommendations through a model and passes them to the view, or turns a failure into an
 * error report. getRecommends stamps the request with the MAC address and the current language and
 * hands it to the model, which calls back onRecommendsResult or onRecommendsError. Errors are
 * mapped to short collection codes and sent to the play error collector with channel, serial
 * number, package, version and request duration. They are then reported and given to the view
 * through onAddressReady. An empty recommendation list is reported and shown as "portal100022" but
 * is not sent to the collector.
 */
package com.pridatro.portalmvp.mvp.presenter;

import android.text.TextUtils;

import com.pridatro.portalmvp.error.PortalApplication;
import com.pridatro.portalmvp.config.SessionStore;
import com.pridatro.portalmvp.util.AppInfo;
import com.pridatro.portalmvp.util.IdGenerator;
import com.pridatro.portalmvp.util.LanguageUtil;
import com.pridatro.portalmvp.util.Logger;
import com.pridatro.portalmvp.util.ErrorReporter;
import com.pridatro.portalmvp.mvp.base.BasePresenter;
import com.pridatro.portalmvp.mvp.base.ModelCallbacks.GetRecommendsCallback;
import com.pridatro.portalmvp.mvp.bean.GetRecommendsBean;
import com.pridatro.portalmvp.mvp.bean.PlayErrorCollectBean;
import com.pridatro.portalmvp.mvp.beanResult.DataCollectResult;
import com.pridatro.portalmvp.mvp.beanResult.GetRecommendsResult;
import com.pridatro.portalmvp.mvp.converterFactory.bean.ResultException;
import com.pridatro.portalmvp.mvp.model.GetRecommendsModel;
import com.pridatro.portalmvp.mvp.view.DataCollectView;
import com.pridatro.portalmvp.mvp.view.GetRecommendsView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public class GetRecommendsPresenter extends BasePresenter<GetRecommendsView> implements GetRecommendsCallback, DataCollectView {

	/**
	 * Log tag shared by every log call in this presenter.
	 */
	private String tag = "GetRecommendsPresenter";
	// Model
	private GetRecommendsModel model;
	/**
	 * Recreated on every sendErrorData call, with this presenter as its callback view.
	 */
	private PlayErrorCollectPresenter errorCollector;

	public GetRecommendsPresenter(GetRecommendsView view) {
		super(view);
		model = new GetRecommendsModel();
	}

	/**
	 * Ids shorter than 36 characters get a 4-character random prefix, so a 32-character id comes
	 * out at 36; longer ones are kept as generated.
	 */
	private String createRequestId() {
		String rand = IdGenerator.randomString(4);
		String id = IdGenerator.uuid();
		if (id.length() < 36) {
			id = rand + id;
		}
		return id;
	}
	/**
	 * Maps a raw code to a short collection code, with the first matching branch winning.
	 * Unmatched codes such as "EA99" go out unchanged. Here "portal100022" has no mapping and
	 * would be sent as is.
	 */
	private void sendErrorData(String returnCode) {

		Logger.debug(tag, "sendErrorData = " + returnCode);
		this.errorCollector = new PlayErrorCollectPresenter(this);
		if ("500".equals(returnCode)) {
			returnCode = "EB3";
		} else if ("eb2".equals(returnCode)) {
			returnCode = "EB2";
		} else if ("400".equals(returnCode) || "20600".equals(returnCode)) {
			returnCode = "EC2";
		} else if ("401".equals(returnCode) || "20800".equals(returnCode)) {
			returnCode = "EC4";
		} else if ("500".equals(returnCode) || "20700".equals(returnCode)) {
			returnCode = "EC3";
		} else if ("503".equals(returnCode) || "20900".equals(returnCode)) {
			returnCode = "EC5";
		} else if ("no_macaddr".equals(returnCode)) {
			returnCode = "EA8";
		} else if ("EA9".equals(returnCode)) {
			returnCode = "EA9";
		} else if ("portal100040".equals(returnCode)) {
			returnCode = "EA10";
		} else if ("portal100052".equals(returnCode) || "DCS0001".equals(returnCode)) {
			returnCode = "EA11";
		} else if ("EA12".equals(returnCode)) {
			returnCode = "EA12";
		} else if ("portal100024".equals(returnCode)) {
			returnCode = "EA13";
		} else if ("EA16".equals(returnCode)) {
			returnCode = "EA16";
		} else if ("aaa100010".equals(returnCode) || "aaa100011".equals(returnCode) || "aaa100040".equals(returnCode)
				|| "aaa100042".equals(returnCode) || "aaa100044".equals(returnCode) || "aaa100041".equals(returnCode)
				|| "aaa100045".equals(returnCode) || "aaa100039".equals(returnCode)) {
			returnCode = "EA1";
		} else if ("aaa100019".equals(returnCode)) {
			returnCode = "EA2";
		} else if ("aaa100017".equals(returnCode)) {
			returnCode = "EA3";
		} else if ("aaa100018".equals(returnCode)) {
			returnCode = "EA4";
		} else if ("aaa100050".equals(returnCode)) {
			returnCode = "EA5";
		} else if ("portal100000".equals(returnCode) || "1".equals(returnCode) || "500".equals(returnCode)
				|| "1000".equals(returnCode) || "800".equals(returnCode)) {
			returnCode = "EA6";
		} else if ("EA7".equals(returnCode)) {
			returnCode = "EA7";
		} else if ("ea14".equals(returnCode)) {
			returnCode = "EA14";
		}else if ("EA17".equals(returnCode)) {
			returnCode = "EA17";
		}

		String errorCode = returnCode;
		// A null or empty channel is sent as ""; otherwise the stored channel is sent.
		if (TextUtils.isEmpty(SessionStore.lastChannel)) {
			this.errorCollector.collectPlayError(new PlayErrorCollectBean(createRequestId(), null, "" , PortalApplication.getInstance().getSerialNumber(),
					PortalApplication.getAppContext().getApplicationContext().getPackageName(), "/api/portalCore/getRecommends",
							AppInfo.getInstance(PortalApplication.getAppContext()).getVersionName(), "GETRECOMMENDS", errorCode, model.getDuration()));
		} else {
			this.errorCollector.collectPlayError(new PlayErrorCollectBean(createRequestId(), null, SessionStore.lastChannel ,
					PortalApplication.getInstance().getSerialNumber(),
					PortalApplication.getAppContext().getApplicationContext().getPackageName(), "/api/portalCore/getRecommends",
							AppInfo.getInstance(PortalApplication.getAppContext()).getVersionName(), "GETRECOMMENDS", errorCode, model.getDuration()));
		}

	}

	/**
	 * 点播推荐
	 */
	public void getRecommends(GetRecommendsBean bean) {

		// The MAC address in reserve1 and the language are both set on the bean before the model
		// sends it.
		bean.setReserve1(SessionStore.localMacAddress);
		bean.setLanguage(LanguageUtil.getLanguage());
		model.fetchRecommends(bean, this);
	}

	@Override
	public void onRecommendsResult(GetRecommendsResult bean) {
		// A null result, null data, null list or empty list all count as failure, so only
		// non-empty lists reach the view.
		if (bean == null || bean.getData() == null || bean.getData().getRecommendList() == null || bean.getData().getRecommendList().size() <= 0) {
			Logger.info(tag, "显示Dialog信息EB1");

			// Only the reporter and the view get "portal100022" here, the view through
			// onAddressReady; nothing is sent to the collector.
			ErrorReporter.getInstance().report("portal100022");
			view.onAddressReady("portal100022");
		} else {
			Logger.info(tag, tag + "  onNext result" + bean);
			view.onRecommendsResult(bean);
		}
	}

	@Override
	public void onRecommendsError(Throwable e) {
		String errorCode;
		if (e instanceof ResultException) {
			ResultException er = (ResultException) e;
			Logger.info(tag, "ResultException=" + er.getReturnCode() + er.getErrorMessage());

			errorCode = er.getReturnCode();
		} else {
			// Timeouts and connection failures become "eb2", collected as EB2; any other throwable
			// that is not a ResultException becomes "500", collected as EB3.
			if (e instanceof TimeoutException || e instanceof ConnectException || e instanceof SocketTimeoutException) {
				Logger.info(tag, "显示Dialog信息EB2");
				errorCode = "eb2";
			} else {
				Logger.info(tag, "显示Dialog信息EB3");
				errorCode = "500";
			}
		}
		// A null, empty or "0" code reaches the collector only when the request ran over 10000 ms.
		if (TextUtils.isEmpty(errorCode) || errorCode.equals("0")) {
			// requests slower than 10 seconds are reported as EA99
			if (model.getDuration() > 10000) {
				sendErrorData("EA99");
			}
		} else {
			sendErrorData(errorCode);
		}
		ErrorReporter.getInstance().report(errorCode);
		// The view receives the unmapped code, for example "500" rather than "EB3".
		view.onAddressReady(errorCode);
	}

	/**
	 * Failures delivered here are neither reported nor shown.
	 */
	@Override
	public void onRecommendsFailure(Throwable e) {

	}

	/**
	 * Callbacks of the error collector; the result of each collection is ignored.
	 */
	@Override
	public void onDataCollected(DataCollectResult bean) {

	}

	@Override
	public void onCollectError(Throwable t) {

	}
}
