/*
 * Wraps the side-chain HTTP API. Each method builds an anonymous Request for one ApiConfig
 * endpoint, passing either parameters in a LinkedHashMap or a serialized transaction, and
 * overrides success and fail to turn the response into a ResultBean or a typed QueryResult through
 * fastjson. Transport errors are printed and passed to the callback's fail, and every path allows
 * a null callback. Only the two submit methods and queryBlockListToParseBean send non-200 codes to
 * fail. The two block queries also decode each block's transactions through ParseChainUtils.
 * isSync is passed through to Request, except in getUserAccountSync, which fixes it to true.
 */
package org.tallebex.wallet.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.tallebex.bean.BaseBean;
import org.tallebex.bean.BlockBean;
import org.tallebex.bean.parse.ParseBaseBean;
import org.tallebex.bean.result.NodeInfo;
import org.tallebex.bean.result.QueryResult;
import org.tallebex.bean.result.ResultBean;
import org.tallebex.bean.result.UserSubChain;
import org.tallebex.callBack.QueryCallBack;
import org.tallebex.callBack.ResultCallBack;
import org.tallebex.exceptions.MessageEncodingException;
import org.tallebex.net.Request;
import org.tallebex.utils.ChainSerializeUtils;
import org.tallebex.utils.ParseChainUtils;
import org.tallebex.wallet.base.ApiConfig;

/**
 * 子链接口交互类
 *
 */
public class SideChainService {
    /**
     * 提交交易到子链
     *
     * @param serializeResult 已经序列化好的交易。
     * @param callBack
     */
    public static void commitRecevieAction(String serializeResult, ResultCallBack callBack, boolean isSync) {
        // Sends an already signed string as is; nothing here signs it again or sets a txId, unlike
        // the BaseBean overload.
        new Request(ApiConfig.getSideFullUrl(ApiConfig.API_side_receiveAction), ApiConfig.receiveAction(serializeResult), isSync) {

            @Override
            public void success(StringBuffer json) {
                // Every response that arrives is parsed first. A body whose code is not 200
                // becomes a MessageEncodingException, so fail receives both transport errors and
                // chain errors.
                ResultBean resultBean = JSON.parseObject(json.toString(), ResultBean.class);
                if (callBack != null) {
                    if (resultBean.getCode() == 200) {
                        callBack.success(resultBean);
                    } else {
                        // JSON.toJSONString serializes the whole ResultBean, so the exception
                        // message carries the server's code together with the rest of the
                        // response.
                        callBack.fail(new MessageEncodingException(JSON.toJSONString(resultBean)));
                    }
                }
            }

            @Override
            public void fail(Exception e) {
                // The stack trace is printed even when a callback exists, and the exception is
                // then handed on unchanged.
                e.printStackTrace();
                if (callBack != null) {
                    callBack.fail(e);
                }
            }
        };
    }

    /**
     * 提交交易到子链
     *
     * @param baseBean
     * @param callBack
     */
    @SuppressWarnings({"rawtypes"})
    public static void commitRecevieAction(BaseBean baseBean, ResultCallBack callBack, boolean isSync) {
        // Serialization and signing run before the Request is built, using the key from the bean's
        // own account. Afterwards baseBean holds the txId of the submitted string, so a caller can
        // read it right after this call. An exception thrown while signing leaves this method
        // directly and never reaches callBack.fail.
        new Request(ApiConfig.getSideFullUrl(ApiConfig.API_side_receiveAction), ApiConfig.receiveAction(ChainSerializeUtils.getSerializeResult(baseBean)), isSync) {

            @Override
            public void success(StringBuffer json) {
                // Uses the same code check as the string overload: 200 goes to success and any
                // other code goes to fail.
                ResultBean resultBean = JSON.parseObject(json.toString(), ResultBean.class);
                if (callBack != null) {
                    if (resultBean.getCode() == 200) {
                        callBack.success(resultBean);
                    } else {
                        callBack.fail(new MessageEncodingException(JSON.toJSONString(resultBean)));
                    }
                }
            }

            @Override
            public void fail(Exception e) {
                e.printStackTrace();
                if (callBack != null) {
                    callBack.fail(e);
                }
            }
        };
    }

    /**
     * 获取当前子链信息
     *
     * @param callBack
     */

    public static void getNodeInfo(QueryCallBack<NodeInfo> callBack, boolean isSync) {
        // No parameters are sent; only the endpoint URL and isSync reach Request.
        new Request(ApiConfig.getSideFullUrl(ApiConfig.API_side_getNodeInfo), isSync) {

            @Override
            public void success(StringBuffer json) {
                // The anonymous TypeReference subclass keeps the generic argument, so fastjson
                // builds NodeInfo records instead of plain maps.
                QueryResult<NodeInfo> resultBean = JSON.parseObject(json.toString(), new TypeReference<QueryResult<NodeInfo>>() {
                });
                if (callBack != null) {
                    // The result reaches success whatever its code, so callers must inspect the
                    // code themselves.
                    callBack.success(resultBean);
                }
            }

            @Override
            public void fail(Exception e) {
                e.printStackTrace();
                if (callBack != null) {
                    callBack.fail(e);
                }
            }
        };
    }

    /**
     * 获取多个地址所有子链接中的信息
     *
     * @param address  主链地址列表
     * @param type     父链还是子链，0：父链，1：子链
     * @param callBack
     */

    public static void getUserAccounts(List<String> address, int type, QueryCallBack<List<UserSubChain>> callBack, boolean isSync) {
        // LinkedHashMap keeps insertion order, so the parameters iterate as address and then type.
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        // The whole list goes under a single address key, unlike getUserAccount, which sends one
        // string.
        params.put("address", address);
        // type is forwarded unchecked, so values other than 0 and 1 reach the server as given.
        params.put("type", type);
        new Request(ApiConfig.getSideFullUrl(ApiConfig.API_side_getUserAccounts), params, isSync) {

            @Override
            public void success(StringBuffer json) {
                QueryResult<List<UserSubChain>> resultBean = JSON.parseObject(json.toString(), new TypeReference<QueryResult<List<UserSubChain>>>() {
                });
                if (callBack != null) {
                    callBack.success(resultBean);
                }
            }

            @Override
            public void fail(Exception e) {
                e.printStackTrace();
                if (callBack != null) {
                    callBack.fail(e);
                }
            }
        };
    }

    /**
     * 获取某一个地址所有子链接中的信息
     *
     * @param address  某一地址的对应的主链地址
     * @param type     父链还是子链，0：父链，1：子链
     * @param callBack
     */

    public static void getUserAccount(String address, int type, QueryCallBack<List<UserSubChain>> callBack, boolean isSync) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("address", address);
        params.put("type", type);
        // Shares the response handling of getUserAccounts, including passing non-200 results to
        // success.
        new Request(ApiConfig.getSideFullUrl(ApiConfig.API_side_getUserAccount), params, isSync) {

            @Override
            public void success(StringBuffer json) {
                QueryResult<List<UserSubChain>> resultBean = JSON.parseObject(json.toString(), new TypeReference<QueryResult<List<UserSubChain>>>() {
                });
                if (callBack != null) {
                    callBack.success(resultBean);
                }
            }

            @Override
            public void fail(Exception e) {
                e.printStackTrace();
                if (callBack != null) {
                    callBack.fail(e);
                }
            }
        };
    }

    /**
     * 获取某一个地址所有子链接中的信息 同步阻塞
     *
     * @param address  某一地址的对应的主链地址
     * @param type     父链还是子链，0：父链，1：子链
     * @param callBack
     */
    public static void getUserAccountSync(String address, int type, QueryCallBack<List<UserSubChain>> callBack) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("address", address);
        params.put("type", type);
        // Identical to getUserAccount except that isSync is fixed to true.
        new Request(ApiConfig.getSideFullUrl(ApiConfig.API_side_getUserAccount), params, true) {

            @Override
            public void success(StringBuffer json) {
                QueryResult<List<UserSubChain>> resultBean = JSON.parseObject(json.toString(), new TypeReference<QueryResult<List<UserSubChain>>>() {
                });
                if (callBack != null) {
                    callBack.success(resultBean);
                }
            }

            @Override
            public void fail(Exception e) {
                e.printStackTrace();
                if (callBack != null) {
                    callBack.fail(e);
                }
            }
        };


    }

    /**
     * 从父链或者子链获取区块列表
     *
     * @param page     第几页
     * @param pagesize 一页几条
     * @param type     父链还是子链，0：父链，1：子链
     * @param callBack
     */

    public static void queryBlockList(int page, int pagesize, int type, QueryCallBack<List<BlockBean>> callBack, boolean isSync) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("page", page);
        // page and pagesize are forwarded without validation, so zero or negative values reach the
        // server unchanged.
        params.put("pagesize", pagesize);
        params.put("type", type);
        new Request(ApiConfig.getSideFullUrl(ApiConfig.API_side_queryBlockList), params, isSync) {

            @Override
            public void success(StringBuffer json) {
                // Blocks come back with tradingInfo still as raw hex strings;
                // queryBlockListToParseBean is the variant that decodes them.
                QueryResult<List<BlockBean>> resultBean = JSON.parseObject(json.toString(), new TypeReference<QueryResult<List<BlockBean>>>() {
                });
                if (callBack != null) {
                    callBack.success(resultBean);
                }
            }

            @Override
            public void fail(Exception e) {
                e.printStackTrace();
                if (callBack != null) {
                    callBack.fail(e);
                }
            }
        };
    }

    /**
     * 从父链或者子链获取区块列表
     *
     * @param page     第几页
     * @param pagesize 一页几条
     * @param type     父链还是子链，0：父链，1：子链
     * @param callBack
     */

    public static void queryBlockListToParseBean(int page, int pagesize, int type, QueryCallBack<List<BlockBean>> callBack, boolean isSync) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("page", page);
        params.put("pagesize", pagesize);
        params.put("type", type);
        // Uses the same endpoint and parameters as queryBlockList; the differences are the
        // decoding and the code check in success.
        new Request(ApiConfig.getSideFullUrl(ApiConfig.API_side_queryBlockList), params, isSync) {

            @Override
            public void success(StringBuffer json) {
                QueryResult<List<BlockBean>> resultBean = JSON.parseObject(json.toString(), new TypeReference<QueryResult<List<BlockBean>>>() {
                });

                // Transactions are decoded before the code is checked, so each block's tradingInfo
                // must be present. An answer without a record list is not decoded.
                List<BlockBean> blockBeanList = resultBean.getRecord();


                if (blockBeanList != null) {
                    // Only the record list is checked for null. The loop runs once per returned
                    // block, and an empty list leaves nothing to decode.
                    for (BlockBean blockBean : blockBeanList) {
                        List<String> tradingInfoList = blockBean.getTradingInfo();
                        // A fresh list for each block keeps that block's decoded transactions
                        // separate and in the same order as its tradingInfo.
                        List<ParseBaseBean> tradingInfoBeanList = new ArrayList<ParseBaseBean>();
                        for (String tradingInfo : tradingInfoList) {
                            // Unknown action types give null entries instead of being skipped, so
                            // index i of the decoded list still matches tradingInfo entry i.
                            tradingInfoBeanList.add(ParseChainUtils.parseSideChain(tradingInfo));
                        }
                        blockBean.setTradingBeanInfo(tradingInfoBeanList);
                    }
                }


                if (callBack != null) {
                    // A non-200 answer reaches fail as a MessageEncodingException that holds the
                    // serialized QueryResult.
                    if (resultBean.getCode() == 200) {
                        callBack.success(resultBean);
                    } else {
                        callBack.fail(new MessageEncodingException(JSON.toJSONString(resultBean)));
                    }
                }

            }

            @Override
            public void fail(Exception e) {
                e.printStackTrace();
                if (callBack != null) {
                    callBack.fail(e);
                }
            }
        };
    }


    /**
     * 从父链或者子链获取某一个区块详情
     *
     * @param height   区块的编号
     * @param callBack
     */

    public static void queryBlock(long height, QueryCallBack<BlockBean> callBack, boolean isSync) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        // The block number is the only parameter, and no lower bound is enforced here.
        params.put("height", height);
        new Request(ApiConfig.getSideFullUrl(ApiConfig.API_side_queryBlock), params, isSync) {

            @Override
            public void success(StringBuffer json) {
                QueryResult<BlockBean> resultBean = JSON.parseObject(json.toString(), new TypeReference<QueryResult<BlockBean>>() {
                });

                // An answer without a record (an error code) goes to success undecoded. Otherwise
                // its transactions are decoded the same way as in queryBlockListToParseBean.
                BlockBean blockBean = resultBean.getRecord();

                if (blockBean != null) {
                    List<ParseBaseBean> tradingInfoBeanList = new ArrayList<ParseBaseBean>();
                    // Each entry's decoded bean lands at the same position, with null for an
                    // action type that is not recognised.
                    for (String tradingInfo : blockBean.getTradingInfo()) {
                        tradingInfoBeanList.add(ParseChainUtils.parseSideChain(tradingInfo));
                    }

                    blockBean.setTradingBeanInfo(tradingInfoBeanList);
                }


                if (callBack != null) {
                    callBack.success(resultBean);
                }
            }

            @Override
            public void fail(Exception e) {
                e.printStackTrace();
                if (callBack != null) {
                    callBack.fail(e);
                }
            }
        };
    }


    /**
     * 获取某一交易内容
     *
     * @param txId     交易hash 二进制hex
     * @param callBack
     */

    public static void queryAction(String txId, QueryCallBack<BlockBean> callBack, boolean isSync) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        // txId is sent as given, with no CheckUtils validation before the request.
        params.put("txId", txId);
        new Request(ApiConfig.getSideFullUrl(ApiConfig.API_side_queryAction), params, isSync) {

            @Override
            public void success(StringBuffer json) {
                // The record is typed as a BlockBean, and its tradingInfo is left undecoded,
                // unlike in queryBlock.
                QueryResult<BlockBean> resultBean = JSON.parseObject(json.toString(), new TypeReference<QueryResult<BlockBean>>() {
                });
                if (callBack != null) {
                    callBack.success(resultBean);
                }
            }

            @Override
            public void fail(Exception e) {
                e.printStackTrace();
                if (callBack != null) {
                    callBack.fail(e);
                }
            }
        };
    }


}
