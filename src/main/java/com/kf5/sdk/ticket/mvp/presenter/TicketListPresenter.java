/*
 * Loads the ticket list for the attached view. getTicketList shows a loading state, copies the
 * view's custom parameters into a request, and sets a callback on the shared TicketListCase before
 * running it. The callback parses the raw JSON into a Result of TicketListObj. It then gives the
 * view either the requesters with a page number or an error code and message. Both callbacks first
 * check that the view is still attached, since the response can arrive after the view is gone.
 */
package com.kf5.sdk.ticket.mvp.presenter;

import android.support.v4.util.ArrayMap;

import com.kf5.sdk.system.entity.Result;
import com.kf5.sdk.system.mvp.presenter.BasePresenter;
import com.kf5.sdk.system.mvp.usecase.BaseUseCase;
import com.kf5.sdk.ticket.entity.Requester;
import com.kf5.sdk.ticket.entity.TicketListObj;
import com.kf5.sdk.ticket.mvp.usecase.TicketListCase;
import com.kf5.sdk.ticket.mvp.view.ITicketListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类描述：工单列表
 */
public class TicketListPresenter extends BasePresenter<ITicketListView> implements ITicketListPresenter {
    /**
     * One use case serves every request; each getTicketList call sets new request values and a new
     * callback on it.
     */
    private final TicketListCase mTicketListCase;

    public TicketListPresenter(TicketListCase mTicketListCase) {
        this.mTicketListCase = mTicketListCase;
    }

    @Override
    public void getTicketList() {
        checkViewAttached();
        getMvpView().showLoading("");
        Map<String, String> map = new ArrayMap<>();
        // The request gets its own map with the view's entries, not the view's map itself.
        map.putAll(getMvpView().getCustomMap());
        TicketListCase.RequestCase requestCase = new TicketListCase.RequestCase(map);
        // Request and callback are both set on the shared case before run() starts it.
        mTicketListCase.setRequestValues(requestCase);
        mTicketListCase.setUseCaseCallBack(new BaseUseCase.UseCaseCallBack<TicketListCase.ResponseValue>() {
            @Override
            public void onSuccess(TicketListCase.ResponseValue response) {
                if (isViewAttached()) {
                    getMvpView().hideLoading();
                    try {
                        // A parse failure goes to the catch below and reaches the view as error
                        // code -1 with the exception message.
                        Result<TicketListObj> result = Result.fromJson(response.result,
                                TicketListObj.class);
                        // When parsing yields null, loading is already hidden and the view gets
                        // neither data nor an error.
                        if (result != null) {
                            int code = result.getCode();
                            if (code == 0) {
                                List<Requester> list = new ArrayList<Requester>();
                                TicketListObj listObj = result.getData();
                                // Page defaults to 1 and a positive next_page replaces it:
                                // next_page 3 gives loadResultData(3, list), while 0 or a missing
                                // data object keeps 1. A null requests list still gives an empty
                                // list, not null.
                                int page = 1;
                                if (listObj != null) {
                                    if (listObj.getRequests() != null) {
                                        list.addAll(listObj.getRequests());
                                    }
                                    if (listObj.getNext_page() > 0) {
                                        page = listObj.getNext_page();
                                    }
                                }
                                getMvpView().loadResultData(page, list);
                            } else {
                                // Any nonzero code is passed to the view with the server's
                                // message.
                                getMvpView().showError(code, result.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getMvpView().showError(-1, e.getMessage());
                    }
                }
            }

            @Override
            public void onError(String errString) {
                if (isViewAttached()) {
                    getMvpView().hideLoading();
                    // Request errors use the same -1 code as parse failures.
                    getMvpView().showError(-1, errString);
                }
            }
        });
        mTicketListCase.run();
    }


}
