/*
 * Carries the three values for updating an evaluation: a user id, a repair record id and the
 * evaluation value, all set together in the constructor.
 */
package com.garbemex.monitoring.protocols.bean.request;

public class UpdateEvaluateRequest {

    public Number userId;
    public Number repairPkId;
    public Number evaluate;

    /**
     * @param userId         用户 id
     * @param repairRecordId 维修记录 id
     * @param evaluate       评论
     */
    public UpdateEvaluateRequest(Number userId, Number repairRecordId, Number evaluate) {
        this.userId = userId;
        // The constructor's repairRecordId argument is stored in repairPkId, so both names refer
        // to the same value.
        this.repairPkId = repairRecordId;
        this.evaluate = evaluate;
    }

    public Number getEvaluate() {
        return evaluate;
    }

    public Number getRepairPkId() {
        return repairPkId;
    }

    public Number getUserId() {
        return userId;
    }

    public void setEvaluate(Number evaluate) {
        this.evaluate = evaluate;
    }

    /**
     * The setter takes repairRecordId but writes repairPkId, matching the constructor's mapping.
     */
    public void setRepairPkId(Number repairRecordId) {
        this.repairPkId = repairRecordId;
    }

    public void setUserId(Number userId) {
        this.userId = userId;
    }
}
