/*
 * Carries only the id of the appointment action entry to delete.
 */
package com.renmera.prescription.bean.req;

public class DeleteAppointActionUnitReq {

    public String id;
}
