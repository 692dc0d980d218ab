/*
 * Runs the e-paper subscription requests for the screens and turns each untyped Retrofit reply
 * into LiveData. Every request parses through parseone, which expects one JSON object and yields a
 * one-element list or null. Each request type posts to its own LiveData. All requests except the
 * status check send failures to stringMutableLiveData, so observers tell them apart by code. Plans
 * are cached in MyApplication across instances. Orders and email checks take the user id from
 * BaseActivity.userid rather than a parameter, so that field must be set before they are called.
 */
package com.mivedex.ui.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mivedex.Api.ApiClient;
import com.mivedex.Api.ApiInterface;
import com.mivedex.R;
import com.mivedex.model.epapermodel.DownloadModel;
import com.mivedex.model.epapermodel.EmailModel;
import com.mivedex.model.epapermodel.EpaperSubscribe;
import com.mivedex.model.epapermodel.OrderListModel;
import com.mivedex.model.epapermodel.OrderidModel;
import com.mivedex.model.epapermodel.StatusModel;
import com.mivedex.model.epapermodel.VerifyModel;
import com.mivedex.util.BaseActivity;
import com.mivedex.util.MyApplication;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * E-paper subscription: plans, subscription check, email check, order, order history, order
 * status and invoice. Replies of one object are posted as one-element lists. Failures go to the
 * string LiveData: "ORDERLIST…" and "DOWNLOAD…" codes for the history and the invoice, "INTERNET"
 * or "ERROR" for the rest.
 */
public class SubscribeViewModel extends ViewModel {
    /**
     * One Retrofit service per instance, built from the shared client.
     */
    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    /**
     * Holds the plan object itself, not a list, unlike the other result holders.
     */
    private final MutableLiveData<EpaperSubscribe> listSubscribeMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<VerifyModel>> verifyModelMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<OrderidModel>> orderidModelMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<EmailModel>> emailModelMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<OrderListModel>> orderlistMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<StatusModel>> statuscallMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<DownloadModel>> downloadMutableLiveData = new MutableLiveData<>();
    /**
     * Shared failure channel. "ERROR" from one request looks the same as from another, so a screen
     * knows which request failed only by which one it started.
     */
    private final MutableLiveData<String> stringMutableLiveData = new MutableLiveData<>();

    /**
     * Wraps a one-object reply in brackets and parses it as a list of the given type; null when
     * the reply is empty or not of that shape.
     */
    private static <T> List<T> parseone(Object body, Type type) {
        // Checked first because wrapping a null body would give "[null]". That parses as a
        // one-element list holding null rather than as null, and callers would then fail on
        // get(0).
        if (body == null) {
            return null;
        }
        Gson gson = new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .serializeNulls()
                .create();
        try {
            // Example: a reply {"status":1} becomes "[{"status":1}]" and parses to a list of size
            // 1. A reply that is itself an array becomes "[[...]]", throws JsonSyntaxException and
            // gives null. So a non-null result always has exactly one element.
            return gson.fromJson("[" + new Gson().toJson(body) + "]", type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Used by the requests that have no prefix of their own.
     */
    private static String failure(Throwable t) {
        return t instanceof UnknownHostException ? "INTERNET" : "ERROR";
    }

    /**
     * The currency code sent to the server, from the symbol the screens show.
     */
    private static String curtype(String currencysymbel) {
        // Compares with the rupee string resource after trimming; any other symbol is sent as
        // "USD", and a null symbol throws NullPointerException.
        return currencysymbel.trim().equals(MyApplication.getInstance().getResources().getString(R.string.rupess)) ? "INR" : "USD";
    }

    /**
     * Plans are kept in MyApplication once loaded; a country change clears them there so the next
     * call loads them in the new currency.
     */
    public void subscribeapi(String currencysymbel) {
        // A cached plan is posted without looking at currencysymbel, so no request is made and
        // curtype is not evaluated.
        if (MyApplication.getInstance().getEpaperSubscribe() != null) {
            listSubscribeMutableLiveData.setValue(MyApplication.getInstance().getEpaperSubscribe());
            return;
        }
        apiInterface.getsubscribelist("subscribelist", ApiClient.ORG_ID, "epaper", ApiClient.API_KEY, curtype(currencysymbel)).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                List<EpaperSubscribe> subscribes = parseone(response.body(), new TypeToken<ArrayList<EpaperSubscribe>>() {
                }.getType());
                // A reply that parses but has no subscription options counts as a failure and is
                // not cached, so the next call asks the server again.
                if (subscribes == null || subscribes.size() == 0 || subscribes.get(0).getSubscriptionOptions() == null) {
                    stringMutableLiveData.setValue("ERROR");
                    return;
                }
                // Cached in the application object, where every instance of this ViewModel reads
                // it, and then posted.
                MyApplication.getInstance().setEpaperSubscribe(subscribes.get(0));
                listSubscribeMutableLiveData.setValue(subscribes.get(0));
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                call.cancel();
                stringMutableLiveData.setValue(failure(t));
            }
        });
    }

    public void verifyapi(String userid) {
        apiInterface.getverify(userid, ApiClient.ORG_ID, ApiClient.API_KEY).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                List<VerifyModel> verifyModels = parseone(response.body(), new TypeToken<ArrayList<VerifyModel>>() {
                }.getType());
                // Only a null parse is an error here. Otherwise the list has one element, and the
                // observer judges its content.
                if (verifyModels == null) {
                    stringMutableLiveData.setValue("ERROR");
                } else {
                    verifyModelMutableLiveData.setValue(verifyModels);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                call.cancel();
                stringMutableLiveData.setValue(failure(t));
            }
        });
    }

    /**
     * Orders the plan for the signed-in user. With an email the order goes with that email and the
     * OTP sent to it; without one, the account's own email is used by the server.
     */
    public void getoderidapi(String currencysymbel, String planid, String emailid, String otp) {
        Call<Object> call;
        // The test is isEmpty, not a null check, so a null emailid throws NullPointerException. An
        // empty one selects the request without email and OTP, and otp is then ignored.
        if (emailid.isEmpty()) {
            call = apiInterface.getorder(curtype(currencysymbel), planid, BaseActivity.userid, ApiClient.ORG_ID, ApiClient.API_KEY);
        } else {
            call = apiInterface.getorderotp(curtype(currencysymbel), planid, BaseActivity.userid, emailid, otp, ApiClient.ORG_ID, ApiClient.API_KEY);
        }
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                List<OrderidModel> orderidModels = parseone(response.body(), new TypeToken<ArrayList<OrderidModel>>() {
                }.getType());
                if (orderidModels == null) {
                    stringMutableLiveData.setValue("ERROR");
                } else {
                    orderidModelMutableLiveData.setValue(orderidModels);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                call.cancel();
                stringMutableLiveData.setValue(failure(t));
            }
        });
    }

    public void getemailverifyidapi(String username, String emailid) {
        // Sends the given username and email together with BaseActivity.userid; the reply is
        // posted as is.
        apiInterface.getemailverify(username, BaseActivity.userid, emailid, ApiClient.ORG_ID, ApiClient.API_KEY).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                List<EmailModel> emailModels = parseone(response.body(), new TypeToken<ArrayList<EmailModel>>() {
                }.getType());
                if (emailModels == null) {
                    stringMutableLiveData.setValue("ERROR");
                } else {
                    emailModelMutableLiveData.setValue(emailModels);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                call.cancel();
                stringMutableLiveData.setValue(failure(t));
            }
        });
    }

    /**
     * One page of the order history. A page without orders is "ORDERLISTNO": on page 1 it means
     * the user never ordered.
     */
    public void orderlistapi(String userid, String pageno) {
        apiInterface.getorderlist(userid, ApiClient.ORG_ID, pageno, ApiClient.API_KEY).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                List<OrderListModel> orderListModels = parseone(response.body(), new TypeToken<ArrayList<OrderListModel>>() {
                }.getType());
                // get(0) below is valid because parseone returns either null or a one-element
                // list.
                if (orderListModels == null) {
                    stringMutableLiveData.setValue("ORDERLISTERROR");
                } else if (orderListModels.get(0).getOrderList() == null || orderListModels.get(0).getOrderList().size() == 0) {
                    stringMutableLiveData.setValue("ORDERLISTNO");
                } else {
                    orderlistMutableLiveData.setValue(orderListModels);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                call.cancel();
                // The history has its own codes, so a paging failure is not mistaken for a failure
                // of the plan or order requests.
                stringMutableLiveData.setValue(t instanceof UnknownHostException ? "ORDERLISTINTERNET" : "ORDERLISTERROR");
            }
        });
    }

    /**
     * A failed status request posts an empty list, so the screen frees the row it was updating.
     */
    public void statuscallapi(String userid, String orderid) {
        apiInterface.getorderidcall(userid, orderid, ApiClient.ORG_ID, ApiClient.API_KEY).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                List<StatusModel> statusModels = parseone(response.body(), new TypeToken<ArrayList<StatusModel>>() {
                }.getType());
                // A reply that does not parse becomes an empty list, so this LiveData gets a value
                // for every status request and never an error code.
                statuscallMutableLiveData.setValue(statusModels == null ? new ArrayList<>() : statusModels);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                call.cancel();
                // Network failures are handled like bad replies, and the cause is dropped.
                statuscallMutableLiveData.setValue(new ArrayList<>());
            }
        });
    }

    /**
     * Invoice link of one order. A reply without a link is "DOWNLOADNO".
     */
    public void downloadcallapi(String userid, String orderid) {
        apiInterface.getdownloadcall(userid, ApiClient.ORG_ID, orderid, ApiClient.API_KEY).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                List<DownloadModel> downloadModels = parseone(response.body(), new TypeToken<ArrayList<DownloadModel>>() {
                }.getType());
                if (downloadModels == null) {
                    stringMutableLiveData.setValue("DOWNLOADERROR");
                } else if (downloadModels.get(0).getPdf_link() == null || downloadModels.get(0).getPdf_link().isEmpty()) {
                    stringMutableLiveData.setValue("DOWNLOADNO");
                } else {
                    downloadMutableLiveData.setValue(downloadModels);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                call.cancel();
                // Invoice failures use the DOWNLOAD prefix, so they stay apart from history codes
                // posted to the same LiveData.
                stringMutableLiveData.setValue(t instanceof UnknownHostException ? "DOWNLOADINTERNET" : "DOWNLOADERROR");
            }
        });
    }

    /**
     * The getters return the MutableLiveData itself; a new observer receives the latest value
     * posted.
     */
    public MutableLiveData<EpaperSubscribe> getListSubscribeMutableLiveData() {
        return listSubscribeMutableLiveData;
    }

    public MutableLiveData<List<VerifyModel>> getVerifyModelMutableLiveData() {
        return verifyModelMutableLiveData;
    }

    public MutableLiveData<List<OrderidModel>> getOrderidModelMutableLiveData() {
        return orderidModelMutableLiveData;
    }

    public MutableLiveData<List<EmailModel>> getEmailModelMutableLiveData() {
        return emailModelMutableLiveData;
    }

    public MutableLiveData<List<OrderListModel>> getOrderlistMutableLiveData() {
        return orderlistMutableLiveData;
    }

    public MutableLiveData<List<StatusModel>> getStatuscallMutableLiveData() {
        return statuscallMutableLiveData;
    }

    public MutableLiveData<List<DownloadModel>> getDownloadMutableLiveData() {
        return downloadMutableLiveData;
    }

    public MutableLiveData<String> getStringMutableLiveData() {
        return stringMutableLiveData;
    }
}
