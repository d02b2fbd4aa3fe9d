/*
 * Sends calls to the sub-chain HTTP API and turns each JSON reply into beans for a callback. Every
 * method builds its URL with ApiConfig.getSubFullUrl, puts its parameters into an ordered map, and
 * creates an anonymous Request whose success override parses the reply with fastjson. Commits are
 * parsed as a ResultBean and only code 200 counts as success; queries are wrapped in a QueryResult
 * of the requested type and passed on without checking any code. The two block queries also decode
 * each raw tradingInfo string through parse, which picks a bean class from a type code. Nothing is
 * shared between calls, and a null callback means results and errors are only dropped or printed.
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
import org.tallebex.bean.parse.ParseCompanyBean;
import org.tallebex.bean.parse.ParseNormalTransactionBean;
import org.tallebex.bean.parse.ParseSubChainBean;
import org.tallebex.bean.parse.ParseSubChainDeleteBean;
import org.tallebex.bean.result.NodeInfo;
import org.tallebex.bean.result.QueryResult;
import org.tallebex.bean.result.ResultBean;
import org.tallebex.bean.result.UserSubChain;
import org.tallebex.callBack.QueryCallBack;
import org.tallebex.callBack.ResultCallBack;
import org.tallebex.exceptions.MessageEncodingException;
import org.tallebex.net.Request;
import org.tallebex.utils.ChainSerializeUtils;
import org.tallebex.utils.OcMath;
import org.tallebex.utils.ParseChainUtils;
import org.tallebex.wallet.base.ApiConfig;

/**
 * All members are static and keep no state; the methods differ only in endpoint, parameters and
 * the type the reply is parsed into, and none keeps a reference to the Request it creates.
 */
public class SubChainService {

	/**
	 * 从TxId可知 该条交易是否上链、是否执行
	 * 
	 * @param serializeResult 已签名交易序列化字符串
	 * @param callBack        请求回调
	 * @param isSync          同步or异步
	 */
	public static void commitRecevieAction(String serializeResult, ResultCallBack callBack, boolean isSync) {
		// ApiConfig.receiveAction turns the already signed and serialised string into the request
		// body, so nothing is signed or checked here.
		new Request(ApiConfig.getSubFullUrl(ApiConfig.API_sub_receiveAction),
				ApiConfig.receiveAction(serializeResult), isSync) {

			@Override
			public void success(StringBuffer json) {
				ResultBean resultBean = JSON.parseObject(json.toString(), ResultBean.class);
				if (callBack != null) {
					// Only code 200 counts as accepted; any other code sends a
					// MessageEncodingException to fail, with the whole ResultBean re-serialised as
					// JSON as its message.
					if (resultBean.getCode() == 200l) {
						callBack.success(resultBean);
					} else {
						callBack.fail(new MessageEncodingException(JSON.toJSONString(resultBean)));
					}
				}
			}

			@Override
			public void fail(Exception e) {
				// Transport errors are printed and then forwarded unchanged; with a null callBack
				// they are only printed.
				e.printStackTrace();
				if (callBack != null) {
					callBack.fail(e);
				}
			}
		};
	}

	/**
	 * 从TxId可知 该条交易是否上链、是否执行
	 * 
	 * @param baseBean 已设置Sig值的交易BaseBean
	 * @param callBack 请求回调
	 * @param isSync   同步or异步
	 */
	public static void commitRecevieAction(BaseBean baseBean, ResultCallBack callBack, boolean isSync) {
		// Same flow as the string overload, except that the BaseBean is serialised through
		// ChainSerializeUtils here, just before the request is built.
		new Request(ApiConfig.getSubFullUrl(ApiConfig.API_sub_receiveAction),
				ApiConfig.receiveAction(ChainSerializeUtils.getSerializeResult(baseBean)), isSync) {

			@Override
			public void success(StringBuffer json) {
				ResultBean resultBean = JSON.parseObject(json.toString(), ResultBean.class);
				if (callBack != null) {
					if (resultBean.getCode() == 200l) {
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
	 * 获取节点状态 最新共识高度 获取最新区块
	 * 
	 * @param callBack 请求回调
	 * @param isSync   同步or异步
	 */
	public static void getNodeInfo(QueryCallBack<NodeInfo> callBack, boolean isSync) {
		// This request carries no parameter map; only the endpoint and the isSync flag are given.
		new Request(ApiConfig.getSubFullUrl(ApiConfig.API_sub_getNodeInfo), isSync) {

			@Override
			public void success(StringBuffer json) {
				// The anonymous TypeReference keeps the generic type QueryResult<NodeInfo> at
				// runtime, so the record is built as NodeInfo.
				QueryResult<NodeInfo> resultBean = JSON.parseObject(json.toString(),
						new TypeReference<QueryResult<NodeInfo>>() {
						});
				// The QueryResult is forwarded as parsed, without looking at its code, unlike the
				// commit methods.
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
	 * 获取用户子链账户(列表)
	 * 
	 * @param address  用户地址
	 * @param callBack 请求回调
	 * @param isSync   同步or异步
	 */
	public static void getUserAccounts(List<String> address, int type, QueryCallBack<List<UserSubChain>> callBack,
			boolean isSync) {
		// A LinkedHashMap keeps insertion order, so the parameters reach Request as address first,
		// then type.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		// The whole list goes in as one value, so a single request covers every address.
		params.put("address", address);
		params.put("type", type);
		new Request(ApiConfig.getSubFullUrl(ApiConfig.API_sub_getUserAccounts), params, isSync) {

			@Override
			public void success(StringBuffer json) {
				QueryResult<List<UserSubChain>> resultBean = JSON.parseObject(json.toString(),
						new TypeReference<QueryResult<List<UserSubChain>>>() {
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
	 * 获取用户子链账户(列表)
	 * 
	 * @param address  用户地址
	 * @param callBack 请求回调
	 * @param isSync   同步or异步
	 */
	public static void getUserAccount(String address, int type, QueryCallBack<List<UserSubChain>> callBack,
			boolean isSync) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("address", address);
		params.put("type", type);
		// Singular endpoint and a single address, yet the reply is still parsed as a list of
		// UserSubChain.
		new Request(ApiConfig.getSubFullUrl(ApiConfig.API_sub_getUserAccount), params, isSync) {

			@Override
			public void success(StringBuffer json) {
				QueryResult<List<UserSubChain>> resultBean = JSON.parseObject(json.toString(),
						new TypeReference<QueryResult<List<UserSubChain>>>() {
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
	 * 同步 - 获取用户子链账户(列表)
	 * 
	 * @param address  用户地址
	 * @param callBack 请求回调
	 */
	public static void getUserAccountSync(String address, int type, QueryCallBack<List<UserSubChain>> callBack) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("address", address);
		params.put("type", type);
		// Same as getUserAccount with isSync fixed to true.
		new Request(ApiConfig.getSubFullUrl(ApiConfig.API_sub_getUserAccount), params, true) {

			@Override
			public void success(StringBuffer json) {
				QueryResult<List<UserSubChain>> resultBean = JSON.parseObject(json.toString(),
						new TypeReference<QueryResult<List<UserSubChain>>>() {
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
	 * 分页查询子链区块信息
	 * 
	 * @param page     页码
	 * @param pagesize 页显示大小
	 * @param type     类型
	 * @param callBack 请求回调
	 * @param isSync   是否同步
	 */
	public static void queryBlockList(int page, int pagesize, int type, QueryCallBack<List<BlockBean>> callBack,
			boolean isSync) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		// Page, page size and type are sent as given, without any range check here.
		params.put("page", page);
		params.put("pagesize", pagesize);
		params.put("type", type);
		new Request(ApiConfig.getSubFullUrl(ApiConfig.API_sub_queryBlockList), params, isSync) {

			@Override
			public void success(StringBuffer json) {
				QueryResult<List<BlockBean>> resultBean = JSON.parseObject(json.toString(),
						new TypeReference<QueryResult<List<BlockBean>>>() {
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
	 * Same request as queryBlockList, but each raw tradingInfo string is also decoded through
	 * parse before the callback runs. An answer without a record list goes to success undecoded;
	 * a null tradingInfo list throws inside success, so the callback is never reached.
	 */
	public static void queryBlockListToParseBean(int page, int pagesize, int type,
			QueryCallBack<List<BlockBean>> callBack, boolean isSync) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("page", page);
		params.put("pagesize", pagesize);
		params.put("type", type);
		new Request(ApiConfig.getSubFullUrl(ApiConfig.API_sub_queryBlockList), params, isSync) {

			@Override
			public void success(StringBuffer json) {
				QueryResult<List<BlockBean>> resultBean = JSON.parseObject(json.toString(),
						new TypeReference<QueryResult<List<BlockBean>>>() {
						});
				// The record may be null, which the check below lets through undecoded.
				List<BlockBean> blockBeanList = resultBean.getRecord();

				// 处理数据
				if (blockBeanList != null) {
					for (BlockBean blockBean : blockBeanList) {
						List<String> tradingInfoList = blockBean.getTradingInfo();
						List<ParseBaseBean> tradingInfoBeanList = new ArrayList<ParseBaseBean>();
						// Each raw string adds one entry in the same order, so index i of the
						// decoded list matches index i of tradingInfo; parse returns null for
						// unknown type codes, so the list can hold nulls.
						for (String tradingInfo : tradingInfoList) {
							tradingInfoBeanList.add(SubChainService.parse(tradingInfo));
						}
						// The raw tradingInfo list is kept; the decoded beans are stored next to
						// it on the same BlockBean.
						blockBean.setTradingBeanInfo(tradingInfoBeanList);
					}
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

	// 子链 查询区块
	// {"height":高度}
	public static void queryBlock(long height, QueryCallBack<BlockBean> callBack, boolean isSync) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		// The height is put as a long; the callback is then handed one BlockBean rather than a
		// list.
		params.put("height", height);

		new Request(ApiConfig.getSubFullUrl(ApiConfig.API_sub_queryBlock), params, isSync) {

			@Override
			public void success(StringBuffer json) {
				QueryResult<BlockBean> resultBean = JSON.parseObject(json.toString(),
						new TypeReference<QueryResult<BlockBean>>() {
						});
				// Decoding happens even when callBack is null; a null tradingInfo list throws before
				// the callback. An answer without a record goes to success undecoded.
				BlockBean blockBean = resultBean.getRecord();

				// 解析数据
				if (blockBean != null) {
					List<ParseBaseBean> tradingInfoBeanList = new ArrayList<ParseBaseBean>();
					// Same decoding as in queryBlockListToParseBean, one parsed bean per raw
					// string and in the same order.
					for (String tradingInfo : blockBean.getTradingInfo()) {
						tradingInfoBeanList.add(SubChainService.parse(tradingInfo));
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

	// 子链上的区块查询: {"txId":"交易ID"}
	public static void queryAction(String txId, QueryCallBack<BlockBean> callBack, boolean isSync) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("txId", txId);

		// The reply is parsed as a BlockBean, but unlike queryBlock its tradingInfo strings are
		// not decoded here.
		new Request(ApiConfig.getSubFullUrl(ApiConfig.API_sub_queryAction), params, isSync) {

			@Override
			public void success(StringBuffer json) {
				QueryResult<BlockBean> resultBean = JSON.parseObject(json.toString(),
						new TypeReference<QueryResult<BlockBean>>() {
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

	// 按交易串第2-4位的类型码解析为对应的Bean
	public static ParseBaseBean parse(String tradingInfo) {
		// The two characters at index 2 and 3 (substring end is exclusive) are converted through
		// OcMath.toBigIntNoPrefix; for example, if they are "03" the code is 3 and
		// ParseSubChainBean is chosen. A string shorter than four characters throws
		// StringIndexOutOfBoundsException, and a null one throws NullPointerException.
		int actionType = OcMath.toBigIntNoPrefix(tradingInfo.substring(2, 4)).intValue();
		if (actionType == 1) {
			return ParseChainUtils.parseActionToBean(tradingInfo, ParseNormalTransactionBean.class);
		} else if (actionType == 2) {
			return ParseChainUtils.parseActionToBean(tradingInfo, ParseCompanyBean.class);
		} else if (actionType == 3) {
			return ParseChainUtils.parseActionToBean(tradingInfo, ParseSubChainBean.class);
		} else if (actionType == 4) {
			return ParseChainUtils.parseActionToBean(tradingInfo, ParseSubChainDeleteBean.class);
		}
		// Any other code, such as 0 or 5, returns null rather than throwing, so callers must allow
		// null entries.
		return null;
	}
}
