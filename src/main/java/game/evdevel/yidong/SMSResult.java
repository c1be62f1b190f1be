/*
 * Plain holder for the string fields of an SMS payment result, each with a getter and setter.
 * Every field is null until set, and nothing here parses or checks the values.
 */
package game.evdevel.yidong;

public class SMSResult {
	private String hRet,status;
	private String transIDO,versionId,userId,cpServiceId,consumeCode,cpParam;
	public String getConsumeCode() {
		return consumeCode;
	}
	public String getCpParam() {
		return cpParam;
	}
	public String getCpServiceId() {
		return cpServiceId;
	}
	public String getStatus() {
		return status;
	}
	public String getTransIDO() {
		return transIDO;
	}
	public String getUserId() {
		return userId;
	}
	public String getVersionId() {
		return versionId;
	}
	public String gethRet() {
		return hRet;
	}
	public void setConsumeCode(String consumeCode) {
		this.consumeCode = consumeCode;
	}
	public void setCpParam(String cpParam) {
		this.cpParam = cpParam;
	}
	public void setCpServiceId(String cpServiceId) {
		this.cpServiceId = cpServiceId;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTransIDO(String transIDO) {
		this.transIDO = transIDO;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}
	public void sethRet(String hRet) {
		this.hRet = hRet;
	}
	
	/**
	 * Lists every field and prints null for any not yet set, so a whole result can be logged in
	 * one line.
	 */
	@Override
	public String toString() {
		return "SMSResult [hRet=" + hRet + ", status=" + status + ", transIDO="
				+ transIDO + ", versionId=" + versionId + ", userId=" + userId
				+ ", cpServiceId=" + cpServiceId + ", consumeCode="
				+ consumeCode + ", cpParam=" + cpParam + "]";
	}
	
}
