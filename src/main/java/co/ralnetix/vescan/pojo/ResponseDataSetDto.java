/*
 * Has no members, so it holds no data.
 */
package co.ralnetix.vescan.pojo;

public class ResponseDataSetDto {
}
