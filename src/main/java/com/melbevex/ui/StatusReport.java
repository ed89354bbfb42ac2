/*
 * Holds one status report (status, errorCode, phone) and turns it into readable text in
 * getStatusDesc. The status value decides how errorCode is read: passed through, mapped from a
 * numeric submit error code, or matched against delivery-report words.
 */
package com.melbevex.ui;

/**
 * 状态报告事件的POJO实现类
 *
 */
public class StatusReport {

	/**
	 * 移动运行商返回错误码2040
	 */
	private final int E_ISMG_DISCONNECT = 2040;



	/**
	 * 短信提交错误：手机号码在系统黑名单中
	 */
	private final int E_MSISDN_IN_BLACKLIST = 2041;



	/**
	 * 短信提交错误：发送时间在免打扰时间段内
	 */
	private final int E_SENDTIME_NOPERMIT = 2042;



	/**
	 * 短信提交错误：业务没有对应的计费策略
	 */
	private final int E_NO_FEE_POLICY = 2043;



	/**
	 * 短信提交错误：手机号码为联通号码
	 */
	private final int E_UNICOM_MSISDN = 2044;

	
	/**
	 * 短信提交错误：手机号码不是本地区(省)
	 */
	private final int E_MSISDN_IS_ECDEMIC = 2045;
	
	/**
	 * 短信提交错误:无权发送的手机号码
	 */
	private final int E_SUBMIT_ALIAS_NO_PERMISSION = 2046;
	

	
	/**
	 * 短信提交错误:群组分割错误,包含有错误的别名
	 */
	private final int E_SUBMIT_ALIAS_DIVIDE_ERROR = 2058;
	
	
	
	/**
	 * 短信提交错误:群组分割,返回的手机号为空
	 */
	private final int E_SUBMIT_ALIAS_DIVIDE_EMPTY = 2059;
	/**
	 * 短信提交错误：读取用户流量发生数据库错误
	 */
	private final int E_SMFLOW_UNEXIT = 2047;



	/**
	 * 短信提交错误：超过个人最大日流量控制
	 */
	private final int E_PDIO_SMFLOW_EXLT = 2048;



	/**
	 * 短信提交错误：超过企业最大日流量控制
	 */
	private final int E_EDIO_SMFLOW_EXLT = 2049;



	/**
	 * 短信提交错误：超过企业内部某一个用户日流量控制
	 */
	private final int E_EPDIO_SMFLOW_EXLT = 2050;



	/**
	 * 短信提交错误：超过个人最大月流量控制
	 */
	private final int E_PMIO_SMFLOW_EXLT = 2051;



	/**
	 * 短信提交错误：超过企业最大月流量控制
	 */
	private final int E_EMIO_SMFLOW_EXLT = 2052;



	/**
	 * 短信提交错误：超过企业内部某一个用户月流量控制
	 */
	private final int E_EPMIO_SMFLOW_EXLT = 2053;



	/**
	 * 短信提交错误：超过企业彩信日内部最大流量控制
	 */

	private final int E_EDIO_MMSFLOW_EXLT = 2054;



	/**
	 * 短信提交错误：超过个人彩信日最大流量控制
	 */
	private final int E_PDIO_MMSFLOW_EXLT = 2055;



	/**
	 * 短信提交错误：超过企业彩信月最大流量控制
	 */
	private final int E_EMIO_MMSFLOW_EXLT = 2056;



	/**
	 * 短信提交错误：超过个人彩信月最大流量控制
	 */
	private final int E_PMIO_MMSFLOW_EXLT = 2057;



	/**
	 * 短信提交错误:所发送得消息含有系统禁止发送的内容
	 */
	private final int E_BANLIST_NOPERMIT = 2065;
	/**
	 * 短信发送结果编码
	 */
	private int status;
	/**
	 * 错误码，成功或失败的错误码
	 */
	private String errorCode;
	
	/**
	 * 手机号码
	 */
	private String phone;
	
	/**
	 * 错误码
	 * @return String
	 */
	public String getErrorCode() {
		return errorCode;
	}

	/**
	 * Holds either a numeric submit code or a delivery-report word, depending on status.
	 */
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	/**
	 * 手机号码
	 * @return String
	 */
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}


	/**
	 * 获取状态编码
	 * @return int
	 */
	public int getStatus(){
		return status;
	}

	/**
	 * 设置状态编码
	 * @param status
	 */
	public void setStatus(int status){
		// Decides how getStatusDesc reads errorCode: 0 passes it through, 1 treats it as a submit
		// error code, and any other value treats it as a delivery-report word.
		this.status=status;
	}

	/**
	 * For status 0 the result is errorCode unchanged. For status 1 the result is "提交失败(...)": a
	 * known code such as "2041" gives "提交失败(手机号码在系统黑名单中)", an unlisted number like "1234" gives
	 * "提交失败(1234)", and text that is not a number gives "提交失败(未知错误)".
	 */
	public String getStatusDesc(){
		String ret="已提交";
		if(status==0){
			ret=errorCode;
		} else if(status==1){
			ret="提交失败(";


			// Starts as the raw code, so numeric codes missing from the switch still appear in the
			// result.
			String errDesc=errorCode;
			try{
				// A null or non-numeric errorCode throws here, and the catch below turns it into
				// 未知错误.
				int errcodeInt=Integer.parseInt(errorCode);
				switch(errcodeInt){
					// The case labels are the final fields above; because they have constant
					// initializers they count as constant expressions, which lets the switch use
					// them.
					case (E_ISMG_DISCONNECT):
						errDesc="未知错误(2040)";
						break;

					case (E_MSISDN_IN_BLACKLIST):
						errDesc="手机号码在系统黑名单中";
						break;

					case (E_SENDTIME_NOPERMIT):
						errDesc="发送时间在免打扰时间段内";
						break;

					case (E_NO_FEE_POLICY):
						errDesc="业务没有对应的计费策略";
						break;

					case (E_UNICOM_MSISDN):
						errDesc="在前缀规则参数中";
						break;

					case (E_MSISDN_IS_ECDEMIC):
						errDesc="手机不存在本地区(省)内)";
						break;
						
					case (E_SUBMIT_ALIAS_NO_PERMISSION):
						errDesc=" 无权发送的手机号码";
						break;
						
					case (E_SMFLOW_UNEXIT): 
						errDesc="读取用户流量发生数据库错误";
						break;
					case (E_PDIO_SMFLOW_EXLT):
						errDesc="超过个人最在日流量";
						break;

					case(E_EDIO_SMFLOW_EXLT):
						errDesc="超过企业最大日发送量";
						break;

					case (E_EPDIO_SMFLOW_EXLT):
						errDesc="超过企业内个人最大日流量";
						break;

					case (E_PMIO_SMFLOW_EXLT):
						errDesc="超过个人最大月流量";
						break;

					case (E_EMIO_SMFLOW_EXLT):
						errDesc="超过企业最大月流量";
						break;

					case (E_EPMIO_SMFLOW_EXLT):
						errDesc="超过企业内个人最大月流量";
						break;

					case (E_EDIO_MMSFLOW_EXLT):
						errDesc="超过企业最大彩信日发送量";
						break;

					case (E_PDIO_MMSFLOW_EXLT):
						errDesc="超过个人最大彩信日流量";
						break;

					case(E_EMIO_MMSFLOW_EXLT):
						errDesc="超过企业最大彩信月流量";
						break;

					case(E_PMIO_MMSFLOW_EXLT):
						errDesc="超过个人最大彩信月流量";
						break;
					case(E_SUBMIT_ALIAS_DIVIDE_ERROR):
						errDesc="群组分割错误,包含有错误的别" ;
						break;
					case(E_SUBMIT_ALIAS_DIVIDE_EMPTY):
						errDesc="群组分割,返回的手机号为空";
						break;
					case(E_BANLIST_NOPERMIT):
						errDesc="您所发送得消息含有系统禁止发送的内容";
					default:
						break;


				}
			}catch(Exception e){
				errDesc="未知错误";
			}
			ret+=errDesc+")";
		} else{
			// errorCode must be non-null in this branch. The words are compared
			// case-insensitively: DELIVRD means received, the five words below mean failure, and
			// anything else still reads as submitted.
			if(errorCode.equalsIgnoreCase("DELIVRD")){
				ret="已收到";
			} else if(errorCode.equalsIgnoreCase("ACCEPTD")
					|| errorCode.equalsIgnoreCase("EXPIRED")
					|| errorCode.equalsIgnoreCase("REJECTD")
					|| errorCode.equalsIgnoreCase("UNDELIV")
					|| errorCode.equalsIgnoreCase("DELETED")){
				ret="发送或接收失败";
			} else{
				ret="已提交";
			}

		}
		return ret;
	}
}
