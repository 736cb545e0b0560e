/*
 * Service contract offering a greeting and the schedules for a date string.
 */
package com.solleno.service;

import com.solleno.mlb.entity.Schedule;

import java.util.List;

public interface BasicAPI {

	public abstract String hello();

	public abstract List<Schedule> getSchedules(String date);

}
